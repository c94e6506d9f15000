/*
 * On/off push setting under key "answerReceived", written into the buyer preferences when saved.
 */
package app.settings.push

import com.qxl.Client.R

data class AnswerReceivedPreference(override var isActive: Boolean = false) :
    PreferenceBase("answerReceived", R.string.Settings_Notifications_AnswerReceived) {
    override fun toString() = "AnswerReceived(active=$isActive)"
}
