/*
 * One-shot outcomes for the accept-cancellation sheet: close it, or toast a string resource that
 * defaults to ErrorState_500_Subtitle.
 */
package app.cancelsale.sheet

import androidx.annotation.StringRes
import com.qxl.Client.R

sealed class AcceptCancellationEvent {
    object Done : AcceptCancellationEvent()
    data class ShowToast(
        @StringRes val message: Int = R.string.ErrorState_500_Subtitle,
    ) : AcceptCancellationEvent()
}
