/*
 * Closed set of outcomes the behaviours return; OpenConfirmation carries the ItemSource whose
 * onConfirmed runs after the user confirms.
 */
package nextaction3

import app.orders.ItemSource
import app.orders.RemoteResult

sealed class NextAction : RemoteResult {

    data object AddTrackingNumberNeeded : NextAction()

    data object RateBuyerNeeded : NextAction()

    data object Success : NextAction()

    data class OpenConfirmation(val confirmable: ItemSource) : NextAction()

    data object DownloadCompleted : NextAction()
}
