/*
 * Holds the chosen delivery label, cumulative-shipping flag and cost.
 */
package checkout.completion.payment

import money2.Currency as Money

data class SelectedDeliveryMethodDataModel(
    val label: String = "",
    val isCumulativeShipping: Boolean = false,
    val cost: Money = Money.ZERO,
) {


}
