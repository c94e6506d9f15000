/*
 * Fetches the article for the view model's order and shows it; any non-success result only stops
 * loading.
 */
package checkout.payment.description

import article.ArticleDomainModel
import app.common2.Result2

suspend fun DescriptionPaymentViewModel.loadContent() {
    val result = articleRepository.fetchArticle(orderId)
    if (result is Result2.Success<*>) {
        showArticle(result.value as ArticleDomainModel)
    } else {
        stopLoading()
    }
}
