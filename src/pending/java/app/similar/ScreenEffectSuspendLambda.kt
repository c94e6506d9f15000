package app.similar

import kotlinx.coroutines.CoroutineScope

// Suspend block of the similar articles result screen that reports to analytics.
public class ScreenEffectSuspendLambda(
    public val viewModel: SimilarArticlesViewModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The CoroutineScope argument is unused. Each run tracks one screen view.
     */
    public override suspend fun invoke(p1: CoroutineScope) {
        viewModel.analytics.trackScreenView()
    }
}
