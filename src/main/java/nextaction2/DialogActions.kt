/*
 * Lets a confirmation dialog report that it was cancelled or confirmed.
 */
package nextaction2

import app.orders.ItemSource

internal interface DialogActions {

    fun onClosed()

    fun handleAction(item: ItemSource): Unit
}
