/*
 * Coroutine body that replaces or appends the item in the view model's filters by matching id,
 * then fetches results with the updated list.
 */
package app.similar

import kotlinx.coroutines.CoroutineScope

private class OnFilterValuesUpdatedLambda(
    private val viewModel: SimilarArticlesResultViewModel,
    val item: AddressField,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        upsertById(viewModel.filters, item)
        viewModel.fetchResults()
    }
}
