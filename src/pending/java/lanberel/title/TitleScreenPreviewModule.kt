/*
 * Each kind casts the input to one expected type, so a mismatched value throws ClassCastException.
 * Kinds 0, 2 and 5 return updated copies, kind 1 a transition, kinds 3 and 4 Unit, and kind 6 or
 * any other value clears the attribute state's event.
 */
package lanberel.title

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import attribute.presentation.AttributeViewState
import app.base.compose.Consumable as Event
import app.config.ConfigRepository
import app.description.DescriptionContentState
import app.listing4.ListingExitEvent
import app.status.StatusScreenState
import app.ui.drawing.DrawingScope
import app.ui.load.LoadState
import org.koin.core.module.Module

// Single-argument lambdas shared by several screens; kind selects which one.
internal class TitleScreenPreviewModule(
    private val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return when (this.kind) {
            0 -> {
                val content = value as TitleContentState
                // Sets a NextEvent on the title content.
                content.copy(event = Event(ListingExitEvent.NextEvent))
            }
            1 -> {
                value as AnimatedContentTransitionScope<*>
                // The transition scope is ignored, and the result is always a default fadeIn.
                fadeIn()
            }
            2 -> {
                val state = value as StatusScreenState
                state.copy(loadState = LoadState.Idle)
            }
            3 -> {
                value as DrawingScope
                Unit
            }
            4 -> {
                val module = value as Module
                // Registers ConfigRepository as a singleton in the given Koin module.
                module.single<ConfigRepository> { ConfigRepository() }
                Unit
            }
            5 -> {
                val content = value as DescriptionContentState
                // The description content gets a BackEvent instead.
                content.copy(event = Event(ListingExitEvent.BackEvent))
            }
            else -> (value as AttributeViewState).copy(event = null)
        }
    }
}
