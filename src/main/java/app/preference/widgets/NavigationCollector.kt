/*
 * Acts on each NavigationEvent collected from a flow by running the matching action against the
 * held SettingsFragment. Depending on the event, it navigates within the fragment's navigation
 * graph, opens a web view, starts login, shows a preferences screen, or fires a system settings
 * intent. Because a flow calls emit once per value and in order, each event is handled before the
 * next one arrives.
 */
package app.preference.widgets

import android.content.Context
import android.content.Intent
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.navigation4.canNavigateUp
import app.navigation4.navigateFromDestination
import ch.ricardo.ui.account.settings.SettingsFragment
import com.qxl.Client.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Performs the navigation action for each one-off navigation event of the settings screen.
 */
internal class NavigationCollector(
    private val fragment: SettingsFragment,
) : FlowCollector<NavigationEvent> {
    override suspend fun emit(value: NavigationEvent) {
        when (value) {
            NavigateUp -> fragment.canNavigateUp()

            NavigateToLogin -> fragment.authServiceLazy.value.login(fragment.requireActivity())

            NavigateToPushNotifications -> {
                // Navigates only while the settings screen is still the current destination. A
                // second tap arrives after the first navigation has changed the destination, so it
                // is dropped instead of pushing the page twice. A null destination also fails the
                // check.
                if (fragment.findNavController().currentDestination?.id == R.id.settingsFragment) {
                    fragment.findNavController()
                        .navigate(R.id.pushNotificationsFragment)
                }
            }

            NavigateToEmailNotifications -> {
                // Same guard as push notifications, so a repeated event is ignored.
                if (fragment.findNavController().currentDestination?.id == R.id.settingsFragment) {
                    fragment.findNavController()
                        .navigate(R.id.emailNotificationsFragment)
                }
            }

            // Both arguments are string resource ids: a URL postfix and the page title.
            NavigateToAccountDetails ->
                fragment.navigateToWebView(
                    R.string.Account_Details_PostfixURL,
                    R.string.AccountSettings_AccountDetails,
                )

            NavigateToPayments ->
                fragment.navigateToWebView(
                    R.string.Settings_Payments_PostfixURL,
                    R.string.AccountSettings_Payments,
                )

            NavigateToLanguage ->
                fragment.navigateFromDestination(
                    R.id.settingsFragment,
                    ActionOnlyNavDirections(R.id.showLanguages),
                )

            NavigateToPrivacySettings ->
                fragment.preferencesLazy.value.showPreferences(fragment.requireActivity())

            NavigateToAppNotificationSettings ->
                launchApplicationNotificationSettings(fragment.requireContext())
        }
    }
}

/** Opens the system notification settings of this app. */
private fun launchApplicationNotificationSettings(context: Context) {
    // The action and extra key are the platform's app notification settings action and app package
    // extra, written as literals, and they open this package's page.
    val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
    intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
    context.startActivity(intent)
}
