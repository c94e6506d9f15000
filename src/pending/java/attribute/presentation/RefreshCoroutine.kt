/*
 * Runs the attribute interactor's sync through the given view model.
 */
package attribute.presentation

internal class RefreshCoroutine(
  private val viewModel: AttributeViewModel
) {
  suspend operator fun invoke() {
    viewModel.interactor.sync()
  }
}
