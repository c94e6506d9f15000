/*
 * Buyer email preference for second chance, built from a name and title only, with a mutable
 * active flag.
 */
package go

import com.qxl.Client.R

data class SecondChanceOption(
    private var active: Boolean = false,
) : BuyerEmailPreference("secondChance", R.string.Settings_EmailNotifications_SecondChance) {
    override fun setActive(active: Boolean) {
        this.active = active
    }

    override fun isActive(): Boolean = active

    override fun toString() = "SecondChance(active=$active)"
}
