/*
 * Fetches delivery methods for one article as soon as the view model is built, and exposes the
 * selected method as UI state. The init block collects the interactor's flow through a
 * DeliveryMethodCollector, which calls back into handleSuccess or completionErrorHandler.
 */
package app.checkout.deliverymethod

import app.article.DeliveryMethodMapper
import app.base.compose.CoroutineViewModel
import app.checkout.ui3.ErrorHandler
import deliverymethod.DeliveryMethodData
import deliverymethod.DeliveryMethodInteractor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class RapidCheckoutDeliveryMethodViewModel(
    coroutineDispatcher: CoroutineDispatcher,
    private val articleId: String,
    private val deliveryMethodInteractor: DeliveryMethodInteractor,
    private val deliveryMethodMapper: DeliveryMethodMapper,
    internal val completionErrorHandler: ErrorHandler,
) : CoroutineViewModel<DeliveryMethodUiState?>(coroutineDispatcher) {

    /**
     * Null means no success has arrived yet, or no item matched selectedOptionId.
     */
    private val state = MutableStateFlow<DeliveryMethodUiState?>(null)

    /**
     * This is the same instance as state, so writes through stateFlow change this state too.
     */
    override val stateFlow: MutableStateFlow<DeliveryMethodUiState?> = state

    init {
        launchInScope {
            fetchDeliveryStepData()
        }
    }

    private suspend fun fetchDeliveryStepData() {
        deliveryMethodInteractor
            .fetchDeliveryMethods(articleId)
            .collect(DeliveryMethodCollector(this))
    }

    internal suspend fun handleSuccess(response: DeliveryMethodData) {
        // Replaces the state with the item whose option id equals selectedOptionId, mapped as
        // editable. If nothing matches, the state becomes null.
        state.update {
            // Editing is offered only when there is a choice: two items give true, and one item
            // gives false.
            response.items
                .find { deliveryMethod ->
                    deliveryMethod.option.id == response.selectedOptionId
                }
                ?.let { deliveryMethod -> deliveryMethodMapper.map(deliveryMethod, isEditable = true) }
                ?.let { currentDeliveryOption ->
                    DeliveryMethodUiState(
                        currentDeliveryOption = currentDeliveryOption,
                        isEditOptionAvailable = response.items.size > 1
                    )
                }
        }
    }
}
