/*
 * Back action saves the draft when useSelected holds, otherwise clears it, then resets submit
 * errors.
 */
package productType

class BackCoroutine(
    private val viewModel: ProductTypeViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        if (viewModel.useSelected) viewModel.interactor.saveDraft() else viewModel.interactor.clearDraft()
        viewModel.updateState(viewModel.state, ResetSubmitErrorsContentMapper())
    }
}
