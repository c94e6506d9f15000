/*
 * On/off push setting under key "bidReceived", written into the seller preferences when saved.
 */
package app.settings.push

import com.qxl.Client.R

data class BidReceivedPreference(override var isActive: Boolean = false) :
    OptionPushPreference("bidReceived", R.string.Settings_Notifications_BidReceived) {
    override fun toString() = "BidReceived(active=$isActive)"
}
