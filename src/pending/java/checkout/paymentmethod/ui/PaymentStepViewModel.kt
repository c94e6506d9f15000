/*
 * Loads the payment options for one article and exposes them as PaymentStepState. On construction
 * it collects the interactor's result flow. Each success maps every option to a UI model, marking
 * it selected when its payment type equals the selected type, and then replaces the state.
 * Failures carrying an ApiError go to the completion error handler and leave the state as it was.
 */
package checkout.paymentmethod.ui

import app.base.compose.CoroutineViewModel
import completion.CompletionErrorHandler
import core.ApiError
import core.ApiResult
import interactor.PaymentStepInteractor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

internal class PaymentStepViewModel(
    coroutineDispatcher: CoroutineDispatcher,
    val articleId: String,
    val paymentStepMapper: PaymentMethodMapper,
    val paymentStepInteractor: PaymentStepInteractor,
    val completionErrorHandler: CompletionErrorHandler,
) : CoroutineViewModel<PaymentStepState>(coroutineDispatcher) {
    /**
     * Starts in Loading, so the screen shows a spinner until the first success arrives.
     */
    val state: MutableStateFlow<PaymentStepState> = MutableStateFlow(PaymentStepState.Loading)

    init {
        launchInScope {
            paymentStepInteractor.loadPaymentSteps(articleId).collect { result ->
                when (result) {
                    is ApiResult.Success -> {
                        val paymentStepData = result.data
                        val paymentMethods = paymentStepData.options.map { item ->
                            val selected = paymentStepData.selectedPaymentType == item.paymentType
                            paymentStepMapper.toUiModel(item, selected)
                        }
                        state.update { PaymentStepState.Success(paymentMethods) }
                    }

                    is ApiResult.Failure -> {
                        val error = result.error
                        if (error is ApiError) {
                            completionErrorHandler.handleError(error)
                        }
                    }
                }
            }
        }
    }

    override fun stateFlow(): StateFlow<PaymentStepState> {
        return state
    }
}
