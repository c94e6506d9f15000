/*
 * Holds one of two database writes chosen by kind, with its inputs carried in first and second;
 * the invoke argument is ignored. Kind 0 removes the bookmark for one article id. Any other kind
 * writes an order-detail article, and its cancellation when there is one, through the order-detail
 * database. The caller must pass first and second of the types the chosen kind casts to, or invoke
 * throws a ClassCastException.
 */
package saved.bookmark

import ch.ricardo.orderdetaildata.data.network.models.ArticleDataModel
import listeners.QueryListeners
import orderdetail.OrderDetailLocalService
import search.Binders

// Runs the body selected by kind.
class ArticleSaveLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val service = first as BookmarkLocalServiceImpl
                val articleId = second as String
                val queries = service.database.c()
                // Deletes every BookmarkModel row whose article_id equals articleId; when no row
                // matches, nothing is removed.
                queries.a.I(1303180171, "DELETE FROM BookmarkModel WHERE article_id = ?", Binders(articleId, 3))
                queries.h(1303180171, QueryListeners(3))
            }

            else -> {
                val service = first as OrderDetailLocalService
                val model = second as ArticleDataModel
                val articleQueries = service.database.articleQueries
                val title = model.title
                // The status enum is stored as its toString() text, so renaming an enum constant
                // changes the value written.
                val status = model.status.toString()
                val createdAt = model.createdAt
                val amount = model.price.amount
                val updatedAt = model.updatedAt
                val articleId = model.articleId
                articleQueries.insertArticle(
                    model.shippingMethod,
                    model.paymentMethod,
                    amount,
                    model.quantity,
                    createdAt,
                    status,
                    model.offerType,
                    model.buyerId,
                    model.isPaid,
                    model.isShipped,
                    model.sellerId,
                    model.imageUrl,
                    title,
                    model.currency,
                    updatedAt,
                    articleId
                )
                val cancellation = model.cancellation
                // The cancellation row is written only when the model has one, after the article
                // insert, and it is keyed by the same articleId.
                if (cancellation != null) {
                    val cancellationQueries = service.database.cancellationQueries
                    val state = cancellation.state.toString()
                    val initiator = cancellation.initiator.toString()
                    val type = cancellation.type.toString()
                    val message = cancellation.message
                    val comment = cancellation.comment
                    cancellationQueries.insertCancellation(
                        model.articleId,
                        cancellation.reason,
                        cancellation.createdAt,
                        initiator,
                        state,
                        type,
                        message,
                        comment
                    )
                }
            }
        }
        // Every kind returns Unit.
        return Unit
    }
}
