/*
 * Buyer-side order statuses, each carrying the string it is stored and filtered under; the factory
 * turns such a string back into a status.
 */
package app.selvifen

import app.filter2.FilterStatusSource

sealed class BoughtArticleStatus(override val status: String) : FilterStatusSource {
  /**
   * fromStatus does not match the empty string of All, so an empty status maps to null rather than
   * All.
   */
  data object All : BoughtArticleStatus("")

  data object Cancelled : BoughtArticleStatus("cancelled")

  data object CancellationRequested : BoughtArticleStatus("cancelation-requested")

  data object AllDone : BoughtArticleStatus("all-done")

  data object ToBeRated : BoughtArticleStatus("to-rate")

  data class Delivery(
    val sellerSendItem: Boolean = false
  ) : BoughtArticleStatus("delivery-ongoing")

  data object ToPay : BoughtArticleStatus("to-pay")

  data object DisputeOpen : BoughtArticleStatus("dispute-open")

  data object InspectItem : BoughtArticleStatus("inspect-item")

  object StatusFactory {
    fun fromStatus(status: String, sellerSendItem: Boolean): BoughtArticleStatus? {
      // Delivery is matched on its literal string because it is a data class built on each call
      // with the given sellerSendItem. Every other known string returns its singleton.
      return when (status) {
        Cancelled.status -> Cancelled
        CancellationRequested.status -> CancellationRequested
        AllDone.status -> AllDone
        ToBeRated.status -> ToBeRated
        "delivery-ongoing" -> Delivery(
          sellerSendItem = sellerSendItem
        )
        ToPay.status -> ToPay
        DisputeOpen.status -> DisputeOpen
        InspectItem.status -> InspectItem
        else -> null
      }
    }
  }
}
