package go

import com.qxl.Client.R
import app.settings.push.TimeIntervals

data class SavedArticleReminderOption(
    override var selectedOption: Int? = null,
    override var isActive: Boolean = false,
) : BuyerEmailPreference(
    "savedArticleReminder",
    R.string.Settings_Notifications_WatchlistReminder,
    TimeIntervals.pluralsByInterval,
    selectedOption
) {
    /**
     * Only isActive and selectedOption are hashed. For active with option 7 this gives 1231 * 31 +
     * 7 = 38168.
     */
    override fun hashCode() = isActive.hashCode() * 31 + (selectedOption?.hashCode() ?: 0)

    override fun toString() = "SavedArticleReminder(active=$isActive, selectedOption=$selectedOption)"
}
