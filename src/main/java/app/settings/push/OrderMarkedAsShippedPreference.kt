/*
 * Push setting keyed "orderMarkedAsShipped", inactive by default; toString omits key and title and
 * prints only the active flag.
 */
package app.settings.push

import com.qxl.Client.R

data class OrderMarkedAsShippedPreference(
    override var isActive: Boolean = false
) : PreferenceBase("orderMarkedAsShipped", R.string.Settings_EmailNotifications_BuyerOrderMarkedShipped) {

    override fun toString(): String = "OrderMarkedAsShipped(active=$isActive)"
}
