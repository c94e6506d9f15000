/*
 * Routes a consumed exit event to its handler: Back calls onBack, Exit calls the scope's onExit
 * with null, and Next calls onDone.
 */
package price

import app.listing4.ListingExitEvent
import app.listing4.ListingScreenScope

internal fun handleNavigationEvents(
    event: ListingExitEvent,
    onBack: () -> Unit,
    priceScope: ListingScreenScope,
    onDone: () -> Unit
) = when (event) {
    ListingExitEvent.Back -> onBack()
    ListingExitEvent.Exit -> priceScope.onExit(null)
    ListingExitEvent.Next -> onDone()
}
