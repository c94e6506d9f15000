/*
 * Returns a handler for exit events: back is ignored while submitting, exit calls onExit with
 * null, and next runs onSubmit.
 */
package app.lanberel.ui

import app.listing4.ListingExitEvent
import app.listing4.ListingScreenScope

fun SummaryEventHandler(
    content: SummaryViewState,
    onBack: () -> Unit,
    screen: ListingScreenScope,
    onSubmit: () -> Unit
): (ListingExitEvent) -> Unit = {
    when (it) {
        ListingExitEvent.BackEvent -> if (content.isSubmitting.not()) onBack()
        ListingExitEvent.ExitEvent -> screen.onExit(null)
        ListingExitEvent.NextEvent -> onSubmit()
    }
}
