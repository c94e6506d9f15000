/*
 * Stores the chosen delivery method through the view model's interactor and tracks it for the
 * article. It then sets a one-shot close event on the screen state.
 */
package app.article

import app.base.compose.Consumable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class DeliveryMethodSelectionCoroutine(
    private val viewModel: DeliveryMethodViewModel,
    private val deliveryMethod: DeliveryOption2,
) {
  suspend fun run() {
    viewModel.deliveryMethodInteractor.selectDeliveryMethod(deliveryMethod)
    viewModel.buyNowCheckoutAnalytics.trackDeliveryMethod(viewModel.articleId)

    viewModel.uiState.update {
      // Short pause before the close event is emitted.
      delay(100)
      // While loading, the state is left as it is, so no close event is emitted.
      if (it is DeliveryMethodsState.Content) {
        it.copy(event = Consumable(DeliveryEvent.CloseEvent))
      } else {
        it
      }
    }
  }
}
