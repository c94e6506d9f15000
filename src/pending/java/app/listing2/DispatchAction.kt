package app.listing2

import ch.ricardo.shared.data.models.response.search.Article
import savedarticles.SavedArticlesAdapter

/**
 * Kind 0 runs [target] and then [p], both no-arg actions.
 * Any other kind forwards the id of the [Article] in [p] to the click callback of the adapter in [target].
 */
class DispatchAction(val k: Int, val target: Any, val p: Any?) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (k) {
            // Order matters: target runs before p, so for (onRetry, retry) the retry hook fires
            // before the operation runs again.
            0 -> {
                (target as (() -> Unit))()
                (p as (() -> Unit))()
            }
            else -> (target as SavedArticlesAdapter).onArticleClicked((p as Article).articleId)
        }
    }
}
