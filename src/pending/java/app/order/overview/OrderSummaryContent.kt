/*
 * Renders the delivery address of a loaded order as a column of text lines: bold title, name, an
 * optional extra line, zip and city, then an optional country.
 */
package app.order.overview

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight

class OrderSummaryContent(
    val state: OverviewState.SuccessState,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        Column {
            Text(text = state.addressModel.title, fontWeight = FontWeight.Bold)
            val fullName = state.addressModel.fullName
            Text(text = fullName)
            // An empty string becomes null so a blank field adds no empty line; the country below
            // follows the same rule.
            val additionalInfo = state.addressModel.additionalAddressInfo.takeIf { it.isNotEmpty() }
            if (additionalInfo != null) {
                Text(text = additionalInfo)
            }
            Text(text = "${state.addressModel.zipCode} ${state.addressModel.city}")
            val country = state.addressModel.country.takeIf { it.isNotEmpty() }
            if (country != null) {
                Text(text = country)
            }
        }
    }
}
