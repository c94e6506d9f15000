package app.similar

import app.coroutines.h0_2

// Suspend block of the similar articles result screen that reports to analytics.
public class ScreenEffectSuspendLambda(
    public val viewModel: SimilarArticlesViewModel,
) : suspend (h0_2) -> Unit {
    /**
     * The h0_2 argument is unused. Each run tracks one screen view.
     */
    public override suspend fun invoke(p1: h0_2) {
        viewModel.analytics.trackScreenView()
    }
}
