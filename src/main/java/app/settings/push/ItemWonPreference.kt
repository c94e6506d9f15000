/*
 * Push setting for won items, keyed "itemWon", inactive by default.
 */
package app.settings.push

import com.qxl.Client.R

data class ItemWonPreference(
    override var isActive: Boolean = false
) : PreferenceBase("itemWon", R.string.Settings_Notifications_ItemWon) {

    override fun toString(): String = "ItemWon(active=$isActive)"
}
