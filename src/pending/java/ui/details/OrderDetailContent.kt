/*
 * A function object that renders OrderContent from values captured at construction. Compose can
 * call it again with a new Composer and get the same content.
 */
package ui.details

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import orderdetail.CancelOrderEvent

class OrderDetailContent(
    private val paddingValues: PaddingValues,
    private val articleModel: OrderUiModel,
    private val messageModel: MessageModel?,
    private val orderState: CancelOrderEvent,
    private val navigationHandler: OrderNavigationHandler,
    private val navigationItems: List<NavigationItemModel>,
    private val onItemClick: (NavigationItemModel) -> Unit,
    private val onRetry: () -> Unit,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    /**
     * The incoming changed argument is ignored; the flags stored at construction are used instead.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Sets the lowest bit of the stored flags before passing them, which Compose treats as a
        // request to run the body instead of skipping it. For example, stored 0b0100 becomes
        // 0b0101.
        OrderContent(
            paddingValues = paddingValues,
            articleModel = articleModel,
            messageModel = messageModel,
            orderState = orderState,
            navigationHandler = navigationHandler,
            navigationItems = navigationItems,
            onItemClick = onItemClick,
            onRetry = onRetry,
            composer = composer,
            `$changed` = updateChangedFlags(changedFlags or 1),
        )
    }
}
