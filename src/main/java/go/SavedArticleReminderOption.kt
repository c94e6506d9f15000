/*
 * Watchlist reminder preference that offers the TimeIntervals plurals map as its options and keeps
 * a selected value and an active flag.
 */
package go

import com.qxl.Client.R
import app.settings.push.TimeIntervals

data class SavedArticleReminderOption(
    override var value: Int? = null,
    private var active: Boolean = false,
) : BuyerEmailPreference(
    "savedArticleReminder",
    R.string.Settings_Notifications_WatchlistReminder,
    TimeIntervals.pluralsByInterval,
    value
) {
    override fun setActive(active: Boolean) {
        this.active = active
    }

    override fun isActive(): Boolean = active

    /**
     * The hash combines active and value. For example, active=true with value=null gives 1231*31 =
     * 38161.
     */
    override fun hashCode() = active.hashCode() * 31 + (value?.hashCode() ?: 0)

    override fun toString() = "SavedArticleReminder(active=$active, selectedOption=$value)"
}
