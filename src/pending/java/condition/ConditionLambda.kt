/*
 * Picks one of several unrelated behaviours by the kind given at construction, and casts its
 * single argument to whatever that branch expects; an argument of the wrong type throws
 * ClassCastException.
 */
package condition

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import app.base.compose.Consumable
import app.di8.AccountDefinitionFactory
import app.di8.MiscDefinitions2
import app.listing4.ListingExitEvent
import app.offer.OfferMapper
import app.articles.ui.PictureState
import pricebreakdown.PriceBreakdownFactory
import pricebreakdown.PriceBreakdownUiModelMapper
import org.koin.core.definition.Definition
import org.koin.core.module.Module

class ConditionLambda(private val kind: Int) : Function1<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any): Any {
        when (kind) {
            0 -> {
                val it = p0 as ConditionState
                // Marks the state with a one-shot exit event for the screen to consume.
                return it.copy(event = Consumable(ListingExitEvent.ExitEvent))
            }
            1 -> {
                val emit = p0 as (String) -> Unit
                // Passes a fixed name to the supplied callback and returns Unit.
                emit("OrderDataModel")
                return Unit
            }
            2 -> {
                val uiState = p0 as PictureState
                return uiState.copy(event = Consumable(ListingExitEvent.NextEvent))
            }
            3 -> {
                // The fade-in lasts 220 ms after a 90 ms delay, so it starts as the 90 ms fade-out
                // ends.
                return fadeIn(tween(220, 90)) togetherWith fadeOut(tween(90))
            }
            4 -> {
                val module = p0 as Module
                // Registers an OfferMapper factory on the given Koin module.
                module.factory<OfferMapper>(definition = MiscDefinitions2(2) as Definition<OfferMapper>)
                return Unit
            }
            5 -> {
                return Unit
            }
            else -> {
                // Any kind other than 0 to 5 lands here and registers both price breakdown types
                // on the module.
                val module = p0 as Module
                module.factory<PriceBreakdownFactory>(definition = MiscDefinitions2(5) as Definition<PriceBreakdownFactory>)
                module.factory<PriceBreakdownUiModelMapper>(definition = AccountDefinitionFactory(5) as Definition<PriceBreakdownUiModelMapper>)
                return Unit
            }
        }
    }
}
