/*
 * Binds one searchId to the delete handler as a no-argument callback.
 */
package app.savedsearches

import bankpayment.DeleteSearchHandler

private class DeleteSearchAction(
    val onDeleteSearchClicked: DeleteSearchHandler,
    val searchId: String,
) : () -> Unit {
    override fun invoke() {
        onDeleteSearchClicked(searchId)
    }
}
