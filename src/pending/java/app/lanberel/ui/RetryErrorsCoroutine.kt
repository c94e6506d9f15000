/*
 * Coroutine body, for launching in a scope, that runs the view model interactor's retryErrors.
 */
package app.lanberel.ui

import kotlinx.coroutines.CoroutineScope

internal class RetryErrorsCoroutine(
    private val viewModel: SummaryViewModel
) : (suspend CoroutineScope.() -> Unit) {

    override suspend fun invoke(scope: CoroutineScope) = viewModel.summaryInteractor.retryErrors()
}
