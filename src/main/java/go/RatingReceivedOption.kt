/*
 * Fixed email preference for received ratings; its on or off state lives in the data class's own
 * active field.
 */
package go

import com.qxl.Client.R

data class RatingReceivedOption(
    private var active: Boolean = false,
) : FixedEmailPreference("ratingReceived", R.string.Settings_EmailNotifications_GeneralRaitingReceived) {
    override fun setActive(active: Boolean) {
        this.active = active
    }

    override fun isActive(): Boolean = active

    override fun toString() = "RatingReceived(active=$active)"
}
