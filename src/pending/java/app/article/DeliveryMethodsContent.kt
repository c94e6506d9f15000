/*
 * Fills a lazy list with one row per delivery method, followed by a single footer row, using
 * per-index keys and a content type that is always null.
 */
package app.article

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import app.crypto.IndexedListLambda
import app.navigation2.NavErrorHandlers

class DeliveryMethodsContent(
    val deliveryMethods: List<DeliveryOption2>,
    val onSelect: Function1<DeliveryOption2, Unit>?,
    val onEdit: Function0<Unit>?,
    val showFooter: Boolean,
    val onFooterClick: Function0<Unit>?
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        val keySelector = NavErrorHandlers(1)
        val size = deliveryMethods.size
        val key = IndexedListLambda(1, keySelector, deliveryMethods)
        // Every row's content type comes out null, since NullFunction ignores its item.
        val contentType = ListItemGetter(deliveryMethods, NullFunction.INSTANCE)
        val itemContent = DeliveryMethodItemContent(deliveryMethods, onSelect, onEdit)
        scope.items(size, key, contentType, composableLambdaInstance(-632812321, true, itemContent))
        // The footer row is always added; showFooter only controls whether ItemContent animates it
        // into view.
        val footer = ItemContent(onFooterClick, showFooter)
        scope.item(null, null, composableLambdaInstance(1304494932, true, footer))
    }
}
