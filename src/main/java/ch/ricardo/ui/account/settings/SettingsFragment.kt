/*
 * Hosts the account settings screen as a Compose view inside a fragment, and turns each user
 * action into a navigation event, an effect, a pending prompt or an action launched on
 * SettingsViewModel. The view state collected from the view model drives two things: the settings
 * list, and a SheetLayout that shows whatever prompt is pending in requiredAction. onViewCreated
 * starts observeEvents and observeNavigation in the view lifecycle scope, records the screen view,
 * and restarts the login-state observer held in enrollJob, which onDestroyView cancels. The
 * notification-permission launcher ties the prompts to MFA enrollment: a grant enrolls the device,
 * while a refusal queues a prompt that leads to the app's notification settings.
 */
package ch.ricardo.ui.account.settings

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import ch.ricardo.ui.web.WebViewInternalArgs
import app.preference.widgets.DisEnrollDeviceMfaAction
import app.preference.widgets.EnrollDeviceMfaAction
import app.preference.widgets.NavigateToAppNotificationSettings
import app.preference.widgets.NavigateToLogin
import app.preference.widgets.observeEvents
import app.preference.widgets.observeNavigation
import app.ui.PermissionPromptModel
import app.navigation.args.ShowWebViewArgs
import ui.helpers.toAbsoluteUrl
import accounttracking.AccountPage
import tracking.AnalyticsManager
import tracking.ContentType
import tracking.ScreenTracking
import trackingparams.PageSection
import trackingparams.PageType
import app.theme.AppTheme
import com.qxl.Client.R
import app.preference.widgets.MfaEvent
import app.preference.widgets.NavigateToAccountDetails
import app.preference.widgets.NavigateToEmailNotifications
import app.preference.widgets.NavigateToLanguage
import app.preference.widgets.NavigateToPayments
import app.preference.widgets.NavigateToPrivacySettings
import app.preference.widgets.NavigateToPushNotifications
import app.preference.widgets.NavigateUp
import app.preference.widgets.ObserveLoginStateAction
import app.preference.widgets.OnMfaRefreshClickedAction
import app.preference.widgets.SettingsScreen
import app.preference.widgets.SettingsViewModel
import app.ui.SheetLayout
import app.consent.ConsentSdk
import kotlinx.coroutines.launch
import auth.session.SessionDomain
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.navigation4.navigateFromDestination

class SettingsFragment : Fragment() {

  val viewModel: SettingsViewModel by viewModel()

  val consentSdk: ConsentSdk by inject()

  val sessionDomain: SessionDomain by inject()

  val analyticsManager: AnalyticsManager by inject()

  // NavigationCollector's login and privacy-settings branches.
  val authServiceLazy: Lazy<SessionDomain> = lazy { sessionDomain }

  /**
   * Reading this value resolves the injected consentSdk on first access only.
   */
  val preferencesLazy: Lazy<ConsentSdk> = lazy { consentSdk }

  val notificationPermission: String = Manifest.permission.POST_NOTIFICATIONS
  /**
   * registerForActivityResult must run before the fragment is created, so the launcher is
   * registered in a property initializer rather than in a lifecycle callback.
   */
  val permissionLauncher : ActivityResultLauncher<String> = registerForActivityResult(
    ActivityResultContracts.RequestPermission()
  ) { granted ->
    // Granted starts MFA enrollment; a refusal leaves the notification-permission prompt pending.
    if (granted) {
      viewModel.launch { EnrollDeviceMfaAction(viewModel)() }
    } else {
      viewModel.setPendingDialog(PermissionPromptModel.NotificationPermissionRequired)
    }
  }

  /**
   * Both string resources are resolved at call time, so the fragment must be attached. The
   * navigation is issued from the settingsFragment destination.
   */
  fun navigateToWebView(titleRes: Int, urlRes: Int) {
    navigateFromDestination(
      R.id.settingsFragment,
      ShowWebViewArgs(
        WebViewInternalArgs(
          getString(titleRes).toAbsoluteUrl(),
          getString(urlRes)
        ),
        null,
        false
      )
    )
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = ComposeView(requireContext()).apply {
    setContent {
      // The system back press navigates up directly instead of emitting NavigateUp.
      BackHandler(onBack = { findNavController().navigateUp() })
      AppTheme(false) {
        val viewState by viewModel.state.collectAsState()
        // Every confirm, dismiss and close callback clears the pending prompt first. A prompt set
        // afterwards, for example NotificationPermissionRequired after a refused permission, is
        // therefore not wiped out.
        SheetLayout(
          Modifier,
          viewState.content.requiredAction,
          { prompt ->
            viewModel.setPendingDialog(null)
            when (prompt) {
              PermissionPromptModel.NotificationPermissionRequired -> viewModel.events.tryEmit(NavigateToAppNotificationSettings)
              // The grant or refusal arrives in the permissionLauncher callback, not here.
              PermissionPromptModel.NotificationPermissionMissing -> permissionLauncher.launch(notificationPermission)
              PermissionPromptModel.ConfirmMfaDisEnroll -> viewModel.launch { DisEnrollDeviceMfaAction(viewModel)() }
              else -> Unit
            }
          },
          { viewModel.setPendingDialog(null) },
          true,
          true,
          { viewModel.setPendingDialog(null) }
        ) {
          // The loading flag is true whenever viewState.loading is non-null, whatever its value.
          SettingsScreen(
            viewState.content,
            viewState.loading != null,
            {
              viewModel.events.tryEmit(NavigateUp)
            },
            {
              // Account details, payments, push and email notifications require a session. Without
              // one, each of these taps emits NavigateToLogin instead. Language and privacy
              // settings are not gated.
              if (viewModel.userSessionManager.isLoggedIn()) {
                viewModel.events.tryEmit(NavigateToAccountDetails)
              } else {
                viewModel.events.tryEmit(NavigateToLogin)
              }
            },
            {
              if (viewModel.userSessionManager.isLoggedIn()) {
                viewModel.events.tryEmit(NavigateToPayments)
              } else {
                viewModel.events.tryEmit(NavigateToLogin)
              }
            },
            {
              if (viewModel.userSessionManager.isLoggedIn()) {
                viewModel.events.tryEmit(NavigateToPushNotifications)
              } else {
                viewModel.events.tryEmit(NavigateToLogin)
              }
            },
            {
              if (viewModel.userSessionManager.isLoggedIn()) {
                viewModel.events.tryEmit(NavigateToEmailNotifications)
              } else {
                viewModel.events.tryEmit(NavigateToLogin)
              }
            },
            {
              viewModel.events.tryEmit(NavigateToLanguage)
            },
            {
              viewModel.events.tryEmit(NavigateToPrivacySettings)
            },
            { state ->
              if (state) {
                // Turning MFA on does not enroll directly: the permission check comes first.
                // Turning it off only queues ConfirmMfaDisEnroll, and DisEnrollDeviceMfaAction
                // runs once that prompt is confirmed.
                viewModel.effects.tryEmit(MfaEvent.CheckNotificationPermission)
              } else {
                viewModel.setPendingDialog(PermissionPromptModel.ConfirmMfaDisEnroll)
              }
            },
            {
              val settingsViewModel = viewModel
              // Cancelling the previous refresh before starting a new one means repeated taps
              // leave at most one OnMfaRefreshClickedAction running.
              settingsViewModel.mfaRefreshJob?.cancel()
              settingsViewModel.mfaRefreshJob =
                settingsViewModel.launch { OnMfaRefreshClickedAction(settingsViewModel)() }
            }
          )
        }
      }
    }
  }

  override fun onDestroyView() {
    // enrollJob is launched through the view model rather than the view lifecycle, so it is
    // cancelled explicitly when the view goes away.
    viewModel.enrollJob?.cancel()
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Both collectors are bound to the view lifecycle and stop when the view is destroyed. They
    // are restarted with each new view.
    viewLifecycleOwner.lifecycleScope.launch { observeEvents() }
    viewLifecycleOwner.lifecycleScope.launch { observeNavigation() }
    val settingsViewModel = viewModel
    ScreenTracking.trackScreen(
      analyticsManager,
      PageType.Settings,
      AccountPage.Settings,
      PageSection.Account,
      ContentType.Account
    )
    // Any earlier observer is cancelled before the new one starts, so a recreated view never
    // stacks two ObserveLoginStateAction jobs.
    settingsViewModel.enrollJob?.cancel()
    settingsViewModel.enrollJob =
      settingsViewModel.launch { ObserveLoginStateAction(settingsViewModel)() }
  }
}
