/*
 * On/off push setting under key "questionAsked", saved into the seller preferences.
 */
package app.settings.push

import com.qxl.Client.R

data class QuestionAskedPreference(override var isActive: Boolean = false) :
    OptionPushPreference("questionAsked", R.string.Settings_Notifications_QuestionAsked) {
    override fun toString() = "QuestionAsked(active=$isActive)"
}
