/*
 * Passes the listing's article id to the view model's appsFlyerManager when run from a coroutine.
 */
package app.articles

import listing2.ArticleListing

internal class UpdateSuccessViewCoroutine(
    private val viewModel: SuccessViewModel,
    private val successData: ArticleListing,
) {
    suspend fun run() {
        viewModel.appsFlyerManager.updateArticleId(successData.articleId)
    }
}
