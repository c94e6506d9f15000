/*
 * Push setting keyed "outbid", inactive by default; toString prints only the active flag.
 */
package app.settings.push

import com.qxl.Client.R

data class OutbidPreference(
    override var isActive: Boolean = false
) : PreferenceBase("outbid", R.string.Settings_Notifications_Overbid) {

    override fun toString(): String = "Outbid(active=$isActive)"
}
