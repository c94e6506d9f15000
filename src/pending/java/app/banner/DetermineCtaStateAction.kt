/*
 * Keeps the offer submit button's state in step with the view model. It combines the submitting
 * flag, validation result, price input and price-breakdown success into a ButtonState, then writes
 * it into uiState's ctaState. invoke suspends while collecting, so it runs until its coroutine is
 * cancelled.
 */
package app.banner

import app.ui2.ButtonState
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import pricebreakdown.UiState

class DetermineCtaStateAction(
    private val viewModel: SubmitOfferViewModel,
) {
    suspend operator fun invoke() {
        // Collect UI model attributes used to build CTA
        val uiModelFlow = viewModel.uiState
        // distinctUntilChanged stops unrelated uiState updates, including this action's own
        // ctaState writes, from re-emitting an unchanged flag.
        val isLoadingFlow = uiModelFlow.map { it.isSubmitting }.distinctUntilChanged()
        // True when there is no validation error; the combine lambda receives it as isValid.
        val isInvalid = uiModelFlow.map { it.validationError == null }.distinctUntilChanged()
        // Get appropriate offer state
        val offerStateFlow =
            viewModel.priceBreakdownPresenter.state.map { state ->
                state as? UiState.Success
            }
        // Build expression to determine CTA
        combine(
            isLoadingFlow,
            isInvalid,
            viewModel.priceInput,
            offerStateFlow,
        ) { isLoading,
            isValid,
            money,
            offerState,
            ->
            when {
                // Loading state takes priority
                isLoading -> {
                    ButtonState.Loading(
                        uiText = ofStringRes(SUBMIT_CTA),
                    )
                }

                // Check all other conditions for enablement
                offerState == null ||
                    money == null ||
                    isValid.not() -> {
                    // Disabled unless the breakdown is Success, a price is present and validation
                    // passed; any non-Success breakdown arrives here as null.
                    ButtonState.Disabled(
                        uiText = ofStringRes(SUBMIT_CTA),
                    )
                }

                else -> {
                    ButtonState.Enabled(
                        uiText = ofStringRes(SUBMIT_CTA),
                    )
                }
            }
        }.collect { newState ->
            viewModel.uiState.update { model ->
                model.copy(
                    ctaState = newState,
                )
            }
        }
    }

    companion object {
        private val SUBMIT_CTA = R.string.MakeAnOffer_SubmitCTA
    }
}
