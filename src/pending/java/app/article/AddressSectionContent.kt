/*
 * Captures one LabeledSectionWithAction call for a delivery address, including the edit-address
 * callback and validation status, so the composer can rerun it with identical arguments.
 */
package app.article

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.article2.VerificationStatus

class AddressSectionContent(
    val modifier: Modifier?,
    val title: String,
    val subtitle: String,
    val addressModel: DeliveryAddress.Delivery,
    val cost: String,
    val selected: Boolean,
    val isCumulative: Boolean,
    val onEditAddress: Function0<Unit>?,
    val validationStatus: VerificationStatus?,
    val icon: Int,
    val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // The saved changed flags get their lowest bit set before the call; the incoming force
        // value is ignored.
        val flags = updateChangedFlags(changed or 1)
        LabeledSectionWithAction(
            modifier, title, subtitle, addressModel, cost, selected, isCumulative, onEditAddress,
            validationStatus, icon, composer, flags
        )
    }
}
