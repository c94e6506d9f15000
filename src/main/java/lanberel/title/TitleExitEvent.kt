package lanberel.title

import app.listing4.ListingExitEvent

/** The title step's exit: on to the next step, or back. */
internal fun handleExitEvent(event: ListingExitEvent, onNext: (() -> Unit)?, onBack: () -> Unit) {
    when (event) {
        ListingExitEvent.Next -> onNext?.invoke()
        ListingExitEvent.Back, ListingExitEvent.Exit -> onBack()
    }
}
