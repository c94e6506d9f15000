/*
 * Captures one LabeledSection call for a pickup address so the composer can rerun it later with
 * the same arguments.
 */
package app.article

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class AddressItemContent(
    val modifier: Modifier?,
    val title: String,
    val addressModel: DeliveryAddress.Pickup,
    val cost: String,
    val selected: Boolean,
    val icon: Int,
    val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // Sets the lowest bit of the saved flags; the force argument is not read.
        val flags = updateChangedFlags(changed or 1)
        LabeledSection(modifier, title, addressModel, cost, selected, icon, composer, flags)
    }
}
