/*
 * On/off push setting under key "itemSold", saved into the seller preferences.
 */
package app.settings.push

import com.qxl.Client.R

data class ItemSoldPreference(override var isActive: Boolean = false) :
    OptionPushPreference("itemSold", R.string.Settings_Notifications_ItemSold) {
    override fun toString() = "ItemSold(active=$isActive)"
}
