/*
 * Push setting keyed "priceReduction", inactive by default; data-class equality compares only the
 * active flag.
 */
package app.settings.push

import com.qxl.Client.R

data class PriceReductionPreference(
    override var isActive: Boolean = false
) : PreferenceBase("priceReduction", R.string.Settings_Notifications_PriceReduced) {

    override fun toString(): String = "PriceReduction(active=$isActive)"
}
