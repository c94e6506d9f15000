/*
 * Push setting keyed "secondChance", inactive by default; copies and equality consider only the
 * active flag.
 */
package app.settings.push

import com.qxl.Client.R

data class SecondChancePreference(
    override var isActive: Boolean = false
) : PreferenceBase("secondChance", R.string.Settings_Notifications_SecondChance) {

    override fun toString(): String = "SecondChance(active=$isActive)"
}
