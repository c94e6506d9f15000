/*
 * Suspending lambda that records the edit-start analytics event, ignoring its coroutine scope.
 */
package app.lanberel.ui

import kotlinx.coroutines.CoroutineScope

class TrackEditStepLambda(private val viewModel: SummaryViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.analytics.trackEditWizardStartEdit()
    }
}
