/*
 * Outcomes the decline sheet reacts to: Success hides it, and ShowToast shows a string resource.
 */
package ui.cancelsale.decline

import androidx.annotation.StringRes
import com.qxl.Client.R

sealed class DeclineEvent {
    object Success : DeclineEvent()
    data class ShowToast(@StringRes val message: Int = R.string.ErrorState_500_Subtitle) : DeclineEvent()
}
