/*
 * Adapts the mapper's mapArticle into a suspend function value that PagingData.map accepts as its
 * transform.
 */
package app.callbacks

import orderdetail.ArticleUiModel
import ch.ricardo.daldevio.WelteRenDomainModel

class ToUiModelReference(val receiver: WelteRenMapper):
  suspend (WelteRenDomainModel) -> ArticleUiModel {
  override suspend fun invoke(article: WelteRenDomainModel): ArticleUiModel =
    receiver.mapArticle(article)
}
