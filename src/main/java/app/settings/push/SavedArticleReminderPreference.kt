/*
 * Buyer reminder setting that pairs the on/off switch with an interval chosen from
 * TimeIntervals.pluralsByInterval.
 */
package app.settings.push

import com.qxl.Client.R

data class SavedArticleReminderPreference(
    override var selectedOption: Int? = null,
    override var isActive: Boolean = false
) : PreferenceBase(
    key = "savedArticleReminder",
    titleRes = R.string.Settings_Notifications_WatchlistReminder,
    options = TimeIntervals.pluralsByInterval,
    selectedOption = selectedOption
) {
    /**
     * Hashes only isActive and selectedOption, the two constructor properties that the data class
     * equals compares.
     */
    override fun hashCode() = isActive.hashCode() * 31 + (selectedOption?.hashCode() ?: 0)

    override fun toString() = "SavedArticleReminder(active=$isActive, selectedOption=$selectedOption)"
}
