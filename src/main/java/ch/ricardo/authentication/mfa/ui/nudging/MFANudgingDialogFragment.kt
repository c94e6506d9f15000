/*
 * Shows the MFA nudging screen as a transparent-themed dialog built in Compose and driven by a
 * Koin view model. The screen's first callback asks for the notification permission, and onResult
 * handles that answer, as well as results from the settings launcher. Depending on whether
 * notifications are enabled, it tells the view model to enroll, to explain the permission, or to
 * offer settings. Back presses and the screen's last callback both call enrollLater. Once the view
 * exists, an events observer runs in the view's lifecycle scope, and the companion lets callers
 * show a snackbar on the host activity.
 */
package ch.ricardo.authentication.mfa.ui.nudging

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.qxl.Client.R
import kotlinx.coroutines.launch
import androidx.compose.ui.Modifier
import app.mfa.nudging2.EventsObserverCoroutine
import app.mfa.nudging2.MFANudgingScreen
import app.mfa.nudging2.MFANudgingUiState
import app.mfa.nudging2.MFANudgingViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.theme.AppTheme

class MFANudgingDialogFragment : DialogFragment() {
    /**
     * Created lazily, with the fragment's arguments Bundle (possibly null) passed to the view
     * model as a Koin parameter.
     */
    val viewModel by viewModel<MFANudgingViewModel> { parametersOf(arguments) }
    val permissionName = Manifest.permission.POST_NOTIFICATIONS

    /**
     * Registered when the fragment is constructed, as the Activity Result API requires
     * registration before start; the granted flag is ignored, because onResult checks the
     * notification state again.
     */
    val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            onResult()
        }

    val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onResult()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Ricardo_Dialog_Transparent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Recomposes on each viewState emission; the cast below requires content to be an
                // MFANudgingUiState, or it throws ClassCastException.
                val state = viewModel.viewState.collectAsState()
                // Sends system back through the same enrollLater path as the screen's last
                // callback.
                BackHandler { viewModel.enrollLater() }
                AppTheme(false) {
                    MFANudgingScreen(
                        Modifier,
                        state.value.content as MFANudgingUiState,
                        { notificationPermissionLauncher.launch(permissionName) },
                        viewModel::enrollLater
                    )
                }
            }
        }
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Remember when the nudge was shown, in seconds (the MFA domain keeps it for the pause between nudges).
        viewModel.mfaDomain.getRequestStatus(System.currentTimeMillis() / 1000)
        // Observation is bound to the view's lifecycle, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            EventsObserverCoroutine(this@MFANudgingDialogFragment).observe()
        }
    }

    /**
     * If notifications are enabled, the user is enrolled; otherwise, if the system still allows
     * asking, a rationale is shown, and only when it does not is the settings prompt offered.
     */
    private fun onResult() {
        if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
            if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
                viewModel.enroll()
            } else {
                viewModel.showOpenSettings()
            }
        } else if (shouldShowRequestPermissionRationale(permissionName)) {
            viewModel.showPermissionRationale()
        } else {
            viewModel.showOpenSettings()
        }
    }

    companion object {
        /**
         * Lets callers that hold the fragment reach the private instance method.
         */
        fun showSnackbar(fragment: MFANudgingDialogFragment, message: String) = fragment.showSnackbar(message)
    }

    private fun showSnackbar(message: String) {
        // If the fragment is detached or no content view is found, nothing is shown.
        activity?.window?.decorView?.findViewById<View>(android.R.id.content)?.let { rootView ->
            Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show()
        }
    }
}
