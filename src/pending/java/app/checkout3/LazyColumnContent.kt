/*
 * Builds the lazy list content of the delivery sheet. It adds a DeliveryMethodHeaderItem holding
 * the close callback first, then passes deliveryMethods.size together with a ShippingOptionItem
 * that renders each option by index and reports clicks through onItemClick.
 */
package app.checkout3

import app.article.DeliveryMethodsState
import app.article.DeliveryOption
import androidx.compose.foundation.lazy.LazyListScope as d0_2
import androidx.compose.runtime.internal.composableLambdaInstance

class LazyColumnContent(
    val content: DeliveryMethodsState.Content,
    val onClick: () -> Unit,
    val onItemClick: (DeliveryOption) -> Unit,
) : (d0_2) -> Unit {
    override fun invoke(listScope: d0_2) {
        val headerItem = DeliveryMethodHeaderItem(
            onClick = onClick,
        )
        d0_2.a(listScope, null, composableLambdaInstance(-1815243065, true, headerItem), 3)
        val deliveryMethods = content.deliveryMethods
        // The same content.deliveryMethods list is given as items and, through state, as the
        // divider bound, so both refer to one list.
        listScope.h(
            deliveryMethods.size,
            null,
            io.ktor.utils.io.e0_2(deliveryMethods, 1),
            composableLambdaInstance(-1091073711, true, ShippingOptionItem(
                items = deliveryMethods,
                onItemClick = onItemClick,
                state = content
            ))
        )
    }
}
