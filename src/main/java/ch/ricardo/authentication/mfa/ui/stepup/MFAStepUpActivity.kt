/*
 * Shows a screen for approving or denying a sign-in request that arrives as a
 * ParcelableNotification under the intent extra "notification-key". onCreate reads that extra,
 * turns it into the view model's state with the private extension of, and then composes
 * MfaStepUpScreen from the collected viewState. The approve, deny and close clicks go to the view
 * model, and any pending event it publishes closes the task, with an error toast for
 * ReturnErrorEvent. onNewIntent replaces the shown request only when the new intent also carries
 * one.
 */
package ch.ricardo.authentication.mfa.ui.stepup

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import com.auth0.android.guardian.sdk.ParcelableNotification
import com.qxl.Client.R
import java.time.Instant
import java.time.ZoneId
import mfa.MFAStepUpUiState
import mfa.MfaEvent
import mfa.MfaStepUpScreen
import mfa.approve
import mfa.deny
import mfa.StepUpViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.theme.AppTheme

class MFAStepUpActivity : AppCompatActivity() {

    /**
     * Koin builds the view model and passes this activity to it as a parameter.
     */
    val viewModel by viewModel<StepUpViewModel> { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val notification: ParcelableNotification? =
            intent.extras?.getParcelable("notification-key")

        // With no request there is nothing to show, so the user gets the error toast and the task
        // closes; the return stops the code before any state is set or composed.
        if (notification == null) {
            Toast.makeText(this, R.string.MFADStepUp_Error_Message, Toast.LENGTH_LONG).show()
            finishAndRemoveTask()
            return
        }

        // The state is set before setContent, so the first frame already has the request. Its date
        // is read with Instant.parse, which throws if the value is not an ISO-8601 instant.
        viewModel.setContent {
            it.of(notification)
        }

        setContent {

            // collectAsState recomposes this block on each new state, so events are handled during
            // composition.
            viewModel.viewState.collectAsState().let { state ->

                when (val end = state.value.content.event) {
                    null -> Unit

                    else -> end.consume()?.let {
                        when (it) {
                            is MfaEvent.CloseEvent -> finishAndRemoveTask()
                            is MfaEvent.ReturnErrorEvent -> {
                                Toast.makeText(
                                    this@MFAStepUpActivity,
                                    R.string.MFADStepUp_Error_Message,
                                    Toast.LENGTH_LONG
                                ).show()
                                finishAndRemoveTask()
                            }
                        }
                    }
                }

                AppTheme(false) {
                    // Approve and deny run through launchCatching; close is passed as a method
                    // reference.
                    MfaStepUpScreen(
                        viewState = state.value.content,
                        onApproveClicked = { viewModel.launchCatching { viewModel.approve() } },
                        onDenyClicked = { viewModel.launchCatching { viewModel.deny() } },
                        onCloseClicked = viewModel::close
                    )
                }
            }
        }
    }

    /** The state with the request and its sign-in's device, place and time (as the preview shows it, in this device's zone). */
    private fun MFAStepUpUiState.of(notification: ParcelableNotification) = copy(
        notification = notification, device = notification.osName, location = notification.location,
        time = viewModel.timeUtil.formatDateWithDefaults(Instant.parse(notification.date).atZone(ZoneId.systemDefault()), "dd.MM.yyyy  hh:mm a"),
    )

    /**
     * An intent without a request leaves the current state unchanged.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val notification: ParcelableNotification? =
            intent.extras?.getParcelable("notification-key")
        notification?.let {
            viewModel.setContent {
                it.of(notification)
            }
        }
    }
}
