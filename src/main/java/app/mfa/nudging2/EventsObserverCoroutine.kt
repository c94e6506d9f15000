/*
 * Collects the view model's nudging events while the fragment's view lifecycle is at least
 * started, and turns each event into a fragment action. Close dismisses the dialog, while success
 * and error first show a snackbar with the matching message and then dismiss it. The other two
 * events open the notification settings screen or the permission request through the fragment's
 * launchers. The flow replays its last event, so a new collection receives it again, except after
 * the settings and permission events, whose replay cache the view model clears.
 */
package app.mfa.nudging2

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.flowWithLifecycle
import ch.ricardo.authentication.mfa.ui.nudging.MFANudgingDialogFragment
import com.qxl.Client.R
import kotlinx.coroutines.flow.FlowCollector

class EventsObserverCoroutine(private val fragment: MFANudgingDialogFragment) {

    private class EventsCollector(private val fragment: MFANudgingDialogFragment) :
        FlowCollector<NudgingEvent> {
        override suspend fun emit(value: NudgingEvent) {
            when (value) {
                is NudgingEvent.CloseEvent -> {
                    fragment.dismiss()
                }

                is NudgingEvent.ReturnSuccessEvent -> {
                    MFANudgingDialogFragment.showSnackbar(
                        fragment, fragment.getString(R.string.MFAEnrollSuccess)
                    )
                    fragment.dismiss()
                }

                is NudgingEvent.ReturnErrorEvent -> {
                    MFANudgingDialogFragment.showSnackbar(
                        fragment, fragment.getString(R.string.MFAEnrollError)
                    )
                    fragment.dismiss()
                }

                is NudgingEvent.NavigateToAppNotificationSettingsEvent -> {
                    val context: Context = fragment.requireContext()
                    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                        putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    }
                    fragment.settingsLauncher.launch(intent)
                }

                is NudgingEvent.RequestNotificationPermissionEvent -> {
                    fragment.notificationPermissionLauncher.launch(fragment.permissionName)
                }
            }
        }
    }


    /**
     * Collection pauses below the started state and resumes above it, and this call returns only
     * once the view lifecycle is destroyed.
     */
    suspend fun observe() {
        fragment.viewModel.uiState.flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle)
            .collect(EventsCollector(fragment))
    }
}
