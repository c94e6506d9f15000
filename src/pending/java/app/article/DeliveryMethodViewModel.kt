/*
 * Loads the delivery options for one article and exposes them as a state flow that starts as
 * Loading. On creation it tracks checkout entry, then collects a result flow from the interactor,
 * and a feature flag picks the payment-step or delivery-step flow. Each success replaces the state
 * with the mapped options, and API errors go to the error handler.
 */
package app.article

import app.analytics.checkout.BuyNowCheckoutAnalytics
import app.base.compose.CoroutineViewModel
import app.checkout.ui3.ErrorHandler
import app.common2.ApiErrorBody
import app.common2.Result2
import app.featureflags.FeatureFlags
import deliverymethod.DeliveryMethodData
import deliverymethod.DeliveryMethodInteractor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class DeliveryMethodViewModel constructor(
    coroutineDispatcher: CoroutineDispatcher,
    val articleId: String,
    private val deliveryMethodMapper: DeliveryMethodMapper,
    val deliveryMethodInteractor: DeliveryMethodInteractor,
    val buyNowCheckoutAnalytics: BuyNowCheckoutAnalytics,
    private val completionErrorHandler: ErrorHandler,
    private val remoteConfigManager: FeatureFlags
) : CoroutineViewModel<DeliveryMethodsState>(coroutineDispatcher) {
    val uiState = MutableStateFlow<DeliveryMethodsState>(DeliveryMethodsState.Loading)

    override fun getStateFlow() = uiState

    init {
        launchInScope {
            buyNowCheckoutAnalytics.trackCheckoutEntry(articleId)
            // With the flag off it uses the payment-step flow, and with it on the delivery-step
            // flow. Both pass every emission to handleResult until the flow ends.
            if (remoteConfigManager.isRapidCheckoutEnabled.not()) {
                deliveryMethodInteractor.paymentStepFlow(articleId).collect {
                    handleResult(it)
                }
            } else {
                deliveryMethodInteractor.deliveryStepFlow(articleId).collect {
                    handleResult(it)
                }
            }
        }
    }

    private suspend fun handleResult(result: Result2) {
        when (result) {
            is Result2.Success -> {
                updateViewWithDeliveryStepData(result.value)
            }

            is Result2.Error -> {
                val error = result.error
                // Errors that are not ApiErrorBody are ignored and leave the state unchanged, so
                // the screen can stay in Loading.
                if (error is ApiErrorBody) {
                    completionErrorHandler.handleError(error)
                }
            }
        }
    }

    private suspend fun updateViewWithDeliveryStepData(deliveryStepData: DeliveryMethodData) {
        uiState.update { state ->
            val deliveryMethodsList = deliveryStepData.items.map { deliveryOptionData ->
                val selected =
                    deliveryStepData.address == deliveryOptionData.option.address
                deliveryMethodMapper.map(deliveryOptionData, selected)
            }

            // The previous state is not used, and each success fully replaces it.
            DeliveryMethodsState.Content(
                deliveryMethods = deliveryMethodsList,
                torvoTorEligible = deliveryStepData.torvoTorEligible
            )
        }
    }
}
