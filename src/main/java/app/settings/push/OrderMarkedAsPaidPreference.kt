/*
 * Push setting keyed "orderMarkedAsPaid", inactive by default, inheriting a null icon, null
 * options and a null selection.
 */
package app.settings.push

import com.qxl.Client.R

data class OrderMarkedAsPaidPreference(
    override var isActive: Boolean = false
) : OptionPushPreference("orderMarkedAsPaid", R.string.Settings_EmailNotifications_SellerOrderMarkedPaid) {

    override fun toString(): String = "OrderMarkedAsPaid(active=$isActive)"
}
