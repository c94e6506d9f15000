/*
 * Routes listing exit events to the back callback, the scope's exit, or the dismiss callback.
 */
package boost2

import app.listing4.ListingExitEvent
import app.listing4.ListingScreenScope

class BoostActionHandler(
    private val onBack: () -> Unit,
    private val scope: ListingScreenScope,
    private val onDismiss: () -> Unit,
) : (ListingExitEvent) -> Unit {
    override fun invoke(event: ListingExitEvent) {
        when (event) {
            ListingExitEvent.BackEvent -> onBack()
            // Exit goes through the scope rather than a passed-in callback, with null as its
            // argument.
            ListingExitEvent.ExitEvent -> scope.onExit(null)
            ListingExitEvent.NextEvent -> onDismiss()
        }
    }
}
