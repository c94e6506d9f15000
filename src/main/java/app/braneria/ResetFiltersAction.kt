/*
 * Resets filters by asking the view model's interactor to refresh.
 */
package app.braneria

class ResetFiltersAction(
    private val viewModel: SelviFenViewModel
) {
        suspend operator fun invoke() {
            viewModel.selviFenInteractor.refresh()
        }
}
