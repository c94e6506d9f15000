/*
 * Five one-argument state updaters chosen by index; most return a copy of a screen state with a
 * new navigation event or a changed nudging state. An argument of the wrong type for the index
 * fails its cast.
 */
package boost2

import app.base.compose.Consumable
import app.listing4.ListingExitEvent
import app.mfa.nudging2.MFANudgingUiState
import attribute.presentation.AttributeNavAction
import attribute.presentation.AttributeViewState
import i1.k1_2
import productType.ProductTypeViewState

class StateLambda(private val index: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return when(index) {
            0 -> {
                val content = p0 as BoostContent
                content.copy(navigationEvent = Consumable(ListingExitEvent.ExitEvent))
            }
            1 -> k1_2.f(null, 0.0f, 3)
            2 -> {
                val mFANudgingUiState = p0 as MFANudgingUiState
                // Copies the nudging state with null where the navigation lambda passes a
                // permission prompt model.
                mFANudgingUiState.copyState(null)
            }
            3 -> {
                val productTypeViewState = p0 as ProductTypeViewState
                // Uses a back event, where index 0 uses an exit event.
                productTypeViewState.copy(navigationEvent = Consumable(ListingExitEvent.BackEvent))
            }
            else -> {
                val attributeViewState = p0 as AttributeViewState
                attributeViewState.copy(navigationEvent = Consumable(AttributeNavAction.Next))
            }
        }
    }
}
