/*
 * Bundles eleven unrelated one-argument lambda bodies in one class, and the constructor index
 * picks which body runs. State branches cast the argument and return a modified copy, builder
 * branches change the argument and return Unit, and index 8 registers two Koin singletons. An
 * argument that does not match the index fails its cast with ClassCastException.
 */
package boost2

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.PopUpToBuilder
import app.base.compose.Consumable
import app.bidding.BidStateFactory
import app.bidding.BidStateFactoryImpl
import app.buynow.BuyNowStateFactory
import app.buynow.DefaultBuyNowStateFactory
import app.delivery.DeliveryViewState
import app.listing3.ListingState
import app.listing4.ListingExitEvent
import app.mfa.nudging2.MFANudgingUiState
import app.ui.PermissionPromptModel
import attribute.presentation.AttributeNavAction
import attribute.presentation.AttributeViewState
import definitions.ModuleDefinitions
import lanberel.AiState
import lanberel.title.TitleViewState
import org.koin.core.module.Module
import org.koin.dsl.bind

class NavigationLambda(private val index: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return when(index) {
            0 -> {
                val content = p0 as BoostContent
                // Copies the content with its first constructor parameter set to null and the rest
                // unchanged.
                content.copy(null)
            }
            1 -> {
                val progress = p0 as ListingState.Progress
                // Splits a progress value into a pair of its state and step, in that order.
                Pair(progress.state, progress.step)
            }
            2 -> {
                val titleViewState = p0 as TitleViewState
                // Only the AI state changes; every other title field is copied as is.
                titleViewState.copy(aiState = AiState.Idle)
            }
            3 -> {
                val viewState = p0 as DeliveryViewState
                val group = viewState.group
                val address = viewState.address
                val expressOption = viewState.expressOption
                val value = Consumable(ListingExitEvent.ExitEvent)
                // Keeps group, address and express option, and puts a fresh exit event in the last
                // slot.
                DeliveryViewState(group, address, expressOption, value)
            }
            4 -> {
                val builder = p0 as NavArgumentBuilder
                builder.type = w6.w_2.b
                Unit
            }
            5 -> Unit
            6 -> {
                val mFANudgingUiState = p0 as MFANudgingUiState
                mFANudgingUiState.copyState(PermissionPromptModel.NotificationPermissionRequired)
            }
            7 -> {
                val options = p0 as PopUpToBuilder
                // Inclusive popping also removes the target destination itself from the back
                // stack.
                options.inclusive = true
                Unit
            }
            8 -> {
                // Registers both state factories as singletons bound to their interfaces
                val app = p0 as Module
                // bind adds the interface as an extra lookup type, so asking for
                // BuyNowStateFactory yields this same singleton.
                app.single<DefaultBuyNowStateFactory>(definition = ModuleDefinitions.BuyNowDefinition(2)) bind BuyNowStateFactory::class
                app.single<BidStateFactoryImpl>(definition = ModuleDefinitions.BidDefinition(2)) bind BidStateFactory::class
                Unit
            }
            9 -> androidx.compose.animation.AnimatedContentTransitionScope.a(p0 as androidx.compose.animation.AnimatedContentTransitionScope<*>, 1, null, 6)
            else -> {
                val attributeViewState = p0 as AttributeViewState
                // Sets a Back navigation action and leaves every other attribute field unchanged.
                attributeViewState.copy(navigationEvent = Consumable(AttributeNavAction.Back))
            }
        }
    }
}
