/*
 * Builds the order detail list as a function over LazyListScope, so an instance can be passed
 * wherever list content is expected. It adds the article state, message, order detail, action and
 * order sections as separate items in that fixed order.
 */
package ui.details

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.orderstate.ArticleDetailModel

internal class LazyColumnContent(
    private val navigationItems: List<String>,
    private val orderState: ArticleDetailModel,
    private val messageModel: MessageModel,
    private val articleModel: OrderUiModel,
    private val onSelect: (String) -> Unit,
    private val onClick: () -> Unit,
    private val navigationHandler: OrderActionListener,
) : (LazyListScope) -> Unit {
    /**
     * articleModel feeds three of the sections, and the item order here is the on-screen order.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        with(lazyListScope) {
            item {
                ArticleDetailItemContent(orderState)
            }

            item {
                MessageItemContent(messageModel)
            }

            item {
                OrderDetailItemContent(articleModel, onSelect)
            }

            item {
                ActionItemContent(articleModel, onClick)
            }

            item {
                OrderItemContent(articleModel, navigationHandler)
            }
            items(navigationItems) {

            }
        }
    }
}
