/*
 * Callback that launches a RefreshCoroutine in the view model's scope.
 */
package productType

class ViewModelActionReference(
    private val viewModel: ProductTypeViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.launchInScope(RefreshCoroutine(viewModel))
    }
}
