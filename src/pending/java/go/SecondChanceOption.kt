package go

import com.qxl.Client.R

/**
 * Buyer on/off preference named "secondChance". No option choices are passed.
 */
data class SecondChanceOption(
    override var isActive: Boolean = false,
) : BuyerEmailPreference("secondChance", R.string.Settings_EmailNotifications_SecondChance) {
    override fun toString() = "SecondChance(active=$isActive)"
}
