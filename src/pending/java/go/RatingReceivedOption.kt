package go

import com.qxl.Client.R

/**
 * Fixed on/off email preference named "ratingReceived". Only isActive varies.
 */
data class RatingReceivedOption(
    override var isActive: Boolean = false,
) : FixedEmailPreference("ratingReceived", R.string.Settings_EmailNotifications_GeneralRaitingReceived) {
    override fun toString() = "RatingReceived(active=$isActive)"
}
