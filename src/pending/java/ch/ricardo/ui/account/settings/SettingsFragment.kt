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
import androidx.lifecycle.lifecycleScope
import app.navigation.ForwardingCallback
import app.articles.FragmentActionCallback
import app.lambda.FragmentBackAction
import ch.ricardo.ui.web.WebViewInternalArgs
import app.callbacks.DeferredAction2
import app.callbacks.WebViewInternalDirections
import app.theme.AppTheme
import com.qxl.Client.R
import app.preference.widgets.MfaEvent
import app.preference.widgets.NavigateToAccountDetails
import app.preference.widgets.NavigateToEmailNotifications
import app.preference.widgets.NavigateToLanguage
import app.preference.widgets.NavigateToPayments
import app.preference.widgets.NavigateToPrivacySettings
import app.preference.widgets.NavigateToPushNotifications
import app.preference.widgets.NavigateUpEvent
import app.preference.widgets.ObserveEventsCoroutine
import app.preference.widgets.ObserveLoginStateAction
import app.preference.widgets.ObserveNavigationLambda
import app.preference.widgets.OnMfaRefreshClickedAction
import app.preference.widgets.SettingsScreen
import app.preference.widgets.SettingsViewModel
import app.ui.SettingsDialog
import app.ui.SheetLayout
import app.analytics.settings.AccountTrackingPage
import app.base.compose.launch
import app.analytics4.ScreenTrackingPage
import app.consent.ConsentSdk
import kotlinx.coroutines.launch
import app.analytics5.TrackingPageType
import app.analytics5.TrackingSection
import auth.session.SessionDomain
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.navigation4.navigateFromDestination
import ui.helpers.formatString
import app.analytics.events2.TrackingScreenGroup

class SettingsFragment : Fragment() {

  val viewModel: SettingsViewModel by viewModel(parameters = DeferredAction2(this, 1))

  val consentSdk: ConsentSdk by inject()

  val sessionDomain: SessionDomain by inject()

  val notificationPermission: String = Manifest.permission.POST_NOTIFICATIONS
  /**
   * The launcher is registered in a property initializer because AndroidX requires
   * registerForActivityResult to be called before the fragment reaches STARTED. Registering it
   * later throws.
   */
  val permissionLauncher : ActivityResultLauncher<String> = registerForActivityResult(
    ActivityResultContracts.RequestPermission(),
    ForwardingCallback(this)
  )

  fun navigateToWebView(titleRes: Int, urlRes: Int) {
    // Navigation is issued from settingsFragment as the source destination.
    navigateFromDestination(
      R.id.settingsFragment,
      WebViewInternalDirections.toWeb(
        WebViewInternalArgs(
          formatString(getString(titleRes)),
          getString(urlRes)
        )
      )
    )
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = ComposeView(requireContext()).apply {
    setContent {
      BackHandler(onBack = FragmentBackAction(this@SettingsFragment, 3))
      AppTheme(false) {
        val viewState by viewModel.state.collectAsState()
        SheetLayout(
          null,
          viewState.displayState.requiredAction,
          FragmentActionCallback(this@SettingsFragment, 1),
          { viewModel.setPendingDialog(null) },
          true,
          true,
          { viewModel.setPendingDialog(null) }
        ) {
          SettingsScreen(
            viewState.displayState,
            viewState.contentState != null,
            {
              viewModel.events.send(NavigateUpEvent)
            },
            {
              // Account details, payments and both notification screens need a session. Without
              // one the user is sent to login instead. Language and privacy stay open to guests.
              if (viewModel.userSessionManager.isLoggedIn()) {
                viewModel.events.send(NavigateToAccountDetails)
              } else {
                viewModel.requestLogin(null)
              }
            },
            {
              if (viewModel.userSessionManager.isLoggedIn()) {
                viewModel.events.send(NavigateToPayments)
              } else {
                viewModel.requestLogin(null)
              }
            },
            {
              if (viewModel.userSessionManager.isLoggedIn()) {
                viewModel.events.send(NavigateToPushNotifications)
              } else {
                viewModel.requestLogin(null)
              }
            },
            {
              if (viewModel.userSessionManager.isLoggedIn()) {
                viewModel.events.send(NavigateToEmailNotifications)
              } else {
                viewModel.requestLogin(null)
              }
            },
            {
              viewModel.events.send(NavigateToLanguage)
            },
            {
              viewModel.events.send(NavigateToPrivacySettings)
            },
            { state ->
              if (state) {
                viewModel.mfaEvents.send(MfaEvent.Enroll)
              } else {
                viewModel.setPendingDialog(SettingsDialog.Confirmation.ConfirmMfaDisEnroll)
              }
            },
            {
              val settingsViewModel = viewModel
              // Repeated taps cancel any refresh still in flight. Only the most recent MFA refresh
              // keeps running and writes its result.
              settingsViewModel.mfaRefreshJob?.cancel()
              settingsViewModel.mfaRefreshJob =
                settingsViewModel.launch(OnMfaRefreshClickedAction(settingsViewModel, null))
            }
          )
        }
      }
    }
  }

  override fun onDestroyView() {
    // This pairs with the launch in onViewCreated, so the login-state observer never outlives the
    // view it serves.
    viewModel.enrollJob?.cancel()
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Both collectors use the view lifecycle scope, so they stop with the view rather than the
    // fragment. Events are then never handled against a destroyed view.
    viewLifecycleOwner.lifecycleScope.launch(block = ObserveEventsCoroutine(this, null))
    viewLifecycleOwner.lifecycleScope.launch(block = ObserveNavigationLambda(this, null))
    val settingsViewModel = viewModel
    settingsViewModel.tracker.trackScreenView(
      TrackingPageType.Settings,
      AccountTrackingPage.Settings,
      TrackingSection.Account,
      ScreenTrackingPage.Settings,
      TrackingScreenGroup.Account
    )
    // onViewCreated runs again each time the view is recreated, so the previous login-state
    // observer is cancelled first. Only one observer then runs at a time.
    settingsViewModel.enrollJob?.cancel()
    settingsViewModel.enrollJob =
      settingsViewModel.launch(ObserveLoginStateAction(settingsViewModel, null))
  }
}
