/*
 * Captures one DeliveryMethodsSection call so the composer can rerun it with the same methods
 * list, footer flag and callbacks.
 */
package app.article

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class DeliveryMethodsScreen(
    val deliveryMethods: List<DeliveryOption2>,
    val showFooter: Boolean,
    val onSelect: Function1<DeliveryOption2, Unit>?,
    val onEdit: Function0<Unit>?,
    val onFooterClick: Function0<Unit>?,
    val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // Lowest bit of the saved flags is set; force is unused.
        val flags = updateChangedFlags(changed or 1)
        DeliveryMethodsSection(deliveryMethods, showFooter, onSelect, onEdit, onFooterClick, composer, flags)
    }
}
