/*
 * Back-navigation handler that calls the given callback only while no submission is running.
 */
package app.lanberel.ui

internal class SummaryBackAction(
    private val state: SummaryViewState,
    private val navigationTapped: () -> Unit,) : () -> Unit {
    override fun invoke() {
        if (!state.isSubmitting) {
            navigationTapped()
        }
    }
}
