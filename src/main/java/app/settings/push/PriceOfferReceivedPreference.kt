/*
 * Push setting keyed "priceOfferReceived", inactive by default, with a null icon, null options and
 * a null selection inherited.
 */
package app.settings.push

import com.qxl.Client.R

data class PriceOfferReceivedPreference(
    override var isActive: Boolean = false
) : OptionPushPreference("priceOfferReceived", R.string.Settings_Notifications_PriceOfferReceived) {

    override fun toString(): String = "PriceOfferReceived(active=$isActive)"
}
