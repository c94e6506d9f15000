/*
 * Acts on one-shot MFA events from the settings view model, working through the fragment it holds.
 * A permission check either starts device enrollment or puts a permission prompt on the view
 * model, and a permission request starts the fragment's launcher. Each success or error outcome
 * shows a long snackbar with its matching string. Because it calls requireContext and requireView,
 * which throw when the fragment is detached or has no view, it relies on being collected under the
 * fragment lifecycle, as observeEvents does.
 */
package app.preference.widgets

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.ui.PermissionPromptModel
import ch.ricardo.ui.account.settings.SettingsFragment
import com.google.android.material.snackbar.Snackbar
import com.qxl.Client.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each observeEvents call builds a new one. It uses the fragment's view model, permission launcher
 * and view.
 */
class EventCollector(
    private val fragment: SettingsFragment
) : FlowCollector<MfaEvent> {
    override suspend fun emit(value: MfaEvent) {
        when (value) {
            is MfaEvent.CheckNotificationPermission -> {
                fragment.requireContext().run {
                    // Below API 33 (TIRAMISU), POST_NOTIFICATIONS is not a runtime permission, so
                    // only the app-level notification switch counts. On 33 and above, the
                    // permission must also be granted.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                        ContextCompat
                                .checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        // A granted permission is not enough, because notifications can still be
                        // turned off in system settings. That case also leads to the Required
                        // prompt.
                        if (NotificationManagerCompat
                                .from(fragment.requireContext())
                                .areNotificationsEnabled()
                        ) {
                            // Notifications are allowed, so enrollment can start right away.
                            val viewModel = fragment.viewModel
                            viewModel.launch { EnrollDeviceMfaAction(viewModel)() }
                        } else {
                            fragment.viewModel.setPendingDialog(
                                PermissionPromptModel.NotificationPermissionRequired,
                            )
                        }
                    } else if (fragment.shouldShowRequestPermissionRationale(
                            fragment.notificationPermission,
                        )
                    ) {
                        // The rationale flag is true after an earlier denial that still allows
                        // asking again. That case gets the Missing prompt instead of Required.
                        fragment.viewModel.setPendingDialog(
                            PermissionPromptModel.NotificationPermissionMissing,
                        )
                    } else {
                        // The rationale flag is false both before the first request and after the
                        // user has blocked further requests, and both of those get the Required
                        // prompt.
                        fragment.viewModel.setPendingDialog(
                            PermissionPromptModel.NotificationPermissionRequired,
                        )
                    }
                }
            }

            is MfaEvent.RequestNotificationPermission -> {
                // This only starts the system request. The outcome goes to the callback the
                // launcher was registered with.
                fragment.permissionLauncher.launch(
                    fragment.notificationPermission,
                )
            }

            is MfaEvent.OnEnrollSuccess -> {
                // The five outcome branches differ only in their string resource. Each shows a
                // long snackbar anchored to the fragment's view.
                val message =
                    fragment.getString(R.string.MFAEnrollSuccess)

                Snackbar.make(
                    fragment.requireView(),
                    message,
                    Snackbar.LENGTH_LONG,
                ).show()
            }

            is MfaEvent.OnDisEnrollSuccess -> {
                val message =
                    fragment.getString(R.string.MFADisEnrollSuccess)

                Snackbar.make(
                    fragment.requireView(),
                    message,
                    Snackbar.LENGTH_LONG,
                ).show()
            }

            is MfaEvent.OnEnrollError -> {
                val message = fragment.getString(R.string.MFAEnrollError)

                Snackbar.make(
                    fragment.requireView(),
                    message,
                    Snackbar.LENGTH_LONG,
                ).show()
            }

            is MfaEvent.OnDisEnrollError -> {
                val message =
                    fragment.getString(R.string.MFADisEnrollError)

                Snackbar.make(
                    fragment.requireView(),
                    message,
                    Snackbar.LENGTH_LONG,
                ).show()
            }

            is MfaEvent.OnRefreshMfaError -> {
                val message =
                    fragment.getString(R.string.MFALoadEnrollStatusError)

                Snackbar.make(
                    fragment.requireView(),
                    message,
                    Snackbar.LENGTH_LONG,
                ).show()
            }
        }
    }
}
