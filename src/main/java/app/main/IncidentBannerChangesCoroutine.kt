/*
 * Mirrors the view model's banner state into an indefinite snackbar at the top of the activity.
 * The run method debounces the state flow and gates it on the activity lifecycle, then hands each
 * state to the collector. The collector reuses the snackbar stored on the activity or builds and
 * stores a new one, and dismisses it when the state is hidden.
 */
package app.main

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.flowWithLifecycle
import app.banner2.BannerModel
import ch.ricardo.shared.ui.model.resolveText
import ch.ricardo.ui.MainActivity
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.qxl.Client.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.debounce
import java.util.Locale

class IncidentBannerChangesCoroutine(private val activity: MainActivity) {
    class IncidentBannerCollector(private val activity: MainActivity) : FlowCollector<BannerModel> {
        override suspend fun emit(value: BannerModel) {
            val isSnackbarVisible = value.displayed
            val textModel = value.message
            var snackbar = activity.snackbar
            if (isSnackbarVisible) {
                // An existing snackbar only gets its text swapped, so the position and action it
                // was given at creation stay.
                if (snackbar != null) {
                    val textMessage = textModel.resolveText(activity)
                    ((snackbar!!.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).messageView.text = textMessage
                } else {
                    snackbar = Snackbar.make(
                        activity.window.decorView.findViewById<View>(android.R.id.content)!!,
                        textModel.resolveText(activity),
                        Snackbar.LENGTH_INDEFINITE
                    )
                    val updatedLayoutParams = snackbar.view.layoutParams as FrameLayout.LayoutParams
                    // Shown centered at the top of the screen
                    updatedLayoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    snackbar.view.layoutParams = updatedLayoutParams
                    snackbar.setAction(
                        activity.getString(R.string.Outage_Notification_Action).uppercase(Locale.ROOT),
                        // The action dismisses the banner and keeps its text dismissed.
                        View.OnClickListener { activity.snackbar?.dismiss(); activity.mainViewModel.bannerObserver.dismiss() }
                    )
                    val textView = snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
                    textView?.maxLines = 4
                    // Stored so later states update or dismiss this same instance, and so the
                    // action listener can reach it.
                    activity.snackbar = snackbar
                }
                activity.snackbar?.show()
            } else {
                // The reference stays on the activity, so a later visible state updates this
                // instance and shows it again.
                snackbar?.dismiss()
            }
        }
    }

    suspend fun run() {
        // A value passes only after 100 ms without change, then again after 300 ms past the
        // lifecycle gate, so a burst of changes shows just its final state.
        activity.mainViewModel.bannerObserver.getState()
            .debounce(100L)
            .flowWithLifecycle(activity.lifecycle)
            .debounce(300L)
            .collect(IncidentBannerCollector(activity))
    }
}
