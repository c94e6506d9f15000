/*
 * On/off push setting under key "saveSearch", saved into the buyer preferences.
 */
package app.settings.push

import com.qxl.Client.R

data class SaveSearchPreference(override var isActive: Boolean = false) :
    PreferenceBase("saveSearch", R.string.Settings_Notifications_SaveSearch) {
    override fun toString() = "SaveSearch(active=$isActive)"
}
