/*
 * Owns the sheet's state flow and exposes it read-only as stateFlow. Each text edit rebuilds the
 * confirm button from the parser's result. A confirm click launches DorraZoSubmitLambda in the
 * view model's scope, and that lambda reads and updates the same flow.
 */
package dorrazo

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import jallatec.DorraZoInteractor
import shipping.tracking.TrackingInfo
import shipping.tracking.TrackingParser
import app.ui2.ButtonState
import app.base.compose.CoroutineViewModel

public class DorraZoViewModel(
    dispatcher: CoroutineDispatcher,
    public val orderId: String,
    public val dorraZoInteractor: DorraZoInteractor,
    public val shippingValidationChecker: TrackingParser
) : CoroutineViewModel<DorraZoUiState>(dispatcher) {

    /**
     * Public and mutable so that DorraZoSubmitLambda can update it directly.
     */
    public val uiStateFlow: MutableStateFlow<DorraZoUiState> =
        MutableStateFlow(DorraZoUiState())

    public override val stateFlow: StateFlow<DorraZoUiState> get() = uiStateFlow

    public fun buildSubmitButton(
        state: DorraZoUiState,
        text: String
    ): ButtonState {
        // Enabled only for non-empty text that the parser reports as TrackingInfo.SwissPost. Text
        // parsed as any other TrackingInfo disables the button, even when OtherProvider is
        // selected.
        val trackingInformation = shippingValidationChecker.parse(text)
        return if (
            text.isNotEmpty() &&
            trackingInformation is TrackingInfo.SwissPost
        ) {
            state.submitButton.copyEnabled()
        } else {
            state.submitButton.copyDisabled()
        }
    }

    /** The typed tracking number (written from the sheet's calls): kept, and the confirm button follows it. */
    public fun onTrackingNumberChanged(text: String) {
        // Clearing trackingInformationError hides an earlier submit error as soon as the user
        // edits the text.
        uiStateFlow.update { it.copy(trackingText = text, trackingInformationError = null, submitButton = buildSubmitButton(it, text)) }
    }

    /** Confirm (written from the sheet's calls): the tracking number goes to the order (DorraZoSubmitLambda). */
    public fun onSaveClicked() {
        launchInScope(block = DorraZoSubmitLambda(this))
    }
}
