/*
 * Binds one delivery option to a selection callback; invoking it calls onSelect with that stored
 * item.
 */
package app.checkout3

import app.article.DeliveryOption

class ItemClickAction(
    val onSelect: (DeliveryOption) -> Unit,
    val item: DeliveryOption,
) : () -> Unit {
    override fun invoke() {
        onSelect(item)
    }
}
