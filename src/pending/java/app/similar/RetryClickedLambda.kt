/*
 * Coroutine body that runs the view model's result fetch again; the scope passed in is not used.
 */
package app.similar

import kotlinx.coroutines.CoroutineScope

private class RetryClickedLambda(val viewModel: SimilarArticlesResultViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.fetchResults()
    }
}
