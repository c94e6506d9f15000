/*
 * Screen state for choosing delivery: either loading, or content with options, an eligibility flag
 * and a one-shot event.
 */
package app.article

import app.base.compose.Consumable

sealed class DeliveryMethodsState {
  data object Loading : DeliveryMethodsState()

  data class Content(
      val deliveryMethods: List<DeliveryOption2> = listOf(),
      val torvoTorEligible: Boolean = false,
      val event: Consumable<DeliveryEvent>? = null,
  ) : DeliveryMethodsState()
}
