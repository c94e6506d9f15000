/*
 * Next action tracks the product-type analytics event when useSelected holds, otherwise it just
 * clears the draft.
 */
package productType

class NextCoroutine(
    private val viewModel: ProductTypeViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        if (viewModel.useSelected) {
            viewModel.analytics.track(EVENT_NAME)
        } else {
            viewModel.interactor.clearDraft()
        }
    }

    companion object {
        const val EVENT_NAME = "product-type"
    }
}
