/*
 * Calls track() on the view model's analytics once, with no arguments.
 */
package app.lanberel.ui

private suspend fun ListingSubmittedCoroutine(viewModel: SummaryViewModel) {
    viewModel.analytics.track()

}
