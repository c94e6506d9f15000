package app.preference.widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.enrollment.EnrollmentState
import app.ui2.TopBar
import com.qxl.Client.R

/**
 * Renders the Settings screen from the given [SettingsContentState].
 *
 * All interactive callbacks are provided by the caller.
 *
 * @param state       The current content state.
 * @param enabled     When true, the MFA option cannot be toggled.
 * @param onBack      Called when the user taps the back arrow in the top bar.
 * @param onAccountDetailsClick Called when the user taps Account & Details row.
 * @param onPaymentsClick       Called when the user taps Payments row.
 * @param onPushNotificationsClick  - Triggered when user's click push notifications.
 * @param onEmailNotificationsClick - Triggered when user's click on email notifications.
 * @param onLanguageClick       Called when the user taps Language row.
 * @param onDataConsentClick    Called when the user taps Data Consent row.
 * @param onMfaChange   Called with the desired new MFA enable/disable intent.
 * @param onMfaClick    Called when the user taps the MFA row body.
 */
@Composable
fun SettingsScreen(
    state: SettingsContentState,
    enabled: Boolean,
    onBack: () -> Unit,
    onAccountDetailsClick: () -> Unit,
    onPaymentsClick: () -> Unit,
    onPushNotificationsClick: () -> Unit,
    onEmailNotificationsClick: () -> Unit,
    onLanguageClick: () -> Unit,
    onDataConsentClick: () -> Unit,
    onMfaChange: (Boolean) -> Unit,
    onMfaClick: () -> Unit,
) {
    // The MFA flags are derived here from mfaState. For example, with enabled false, pending false
    // and a loaded EnrolledOnAnotherDevice: the switch is checked but not enabled, and the
    // subtitle says MFA is on another device. While loading or pending, the switch is disabled,
    // unchecked and shows loading, with the disabled subtitle. On an error state it is disabled
    // and unchecked, with mfaError set. The switch is enabled only when enabled is false, nothing
    // is pending, the state is loaded, and enrollment is not on another device. The inner when
    // must list every EnrollmentState subtype because it is used as an expression. The smart casts
    // on enrollState need mfaState and enrollState to stay stable vals.
    Scaffold(
        topBar = {
            TopBar(
                title = stringResource(id = R.string.Settings_Title),
                onClick = onBack,
            )
        },
    ) { innerPadding ->
        SettingsList(
            modifier = Modifier.padding(innerPadding),
            onAccountDetailsClick = onAccountDetailsClick,
            onPaymentsClick = onPaymentsClick,
            onPushNotificationsClick = onPushNotificationsClick,
            onEmailNotificationsClick = onEmailNotificationsClick,
            onLanguageClick = onLanguageClick,
            onDataConsentClick = onDataConsentClick,
            mfaEnabled =
                !enabled &&
                    !state.mfaState.pending &&
                    state.mfaState.enrollState is LoadState.LoadedState &&
                    state.mfaState.enrollState.status !is EnrollmentState.EnrolledOnAnotherDevice,
            showMfaOption = state.showMfaOption,
            mfaChecked =
                state.mfaState.enrollState is LoadState.LoadedState &&
                    (state.mfaState.enrollState.status is EnrollmentState.EnrolledOnThisDevice ||
                        state.mfaState.enrollState.status is EnrollmentState.EnrolledOnAnotherDevice),
            mfaLoading = state.mfaState.pending || state.mfaState.enrollState is LoadState.LoadingState,
            mfaSubtitle =
                when (state.mfaState.enrollState) {
                    is LoadState.LoadedState ->
                        when (state.mfaState.enrollState.status) {
                            is EnrollmentState.EnrolledOnAnotherDevice -> stringResource(R.string.AccountSettings_MFAEnabledOnAnotherDevice)
                            is EnrollmentState.EnrolledOnThisDevice -> stringResource(R.string.AccountSettings_MFAEnabled)
                            is EnrollmentState.NotEnrolled -> stringResource(R.string.AccountSettings_MFADisabled)
                        }
                    else -> stringResource(R.string.AccountSettings_MFADisabled)
                },
            mfaError = state.mfaState.enrollState is LoadState.ErrorState,
            onMfaChange = onMfaChange,
            onMfaClick = onMfaClick,
        )
    }
}

/**
 * Scrollable list of the settings rows; the MFA row is shown only when [showMfaOption] is true.
 */
@Composable
fun SettingsList(
    modifier: Modifier,
    onAccountDetailsClick: () -> Unit,
    onPaymentsClick: () -> Unit,
    onPushNotificationsClick: () -> Unit,
    onEmailNotificationsClick: () -> Unit,
    onLanguageClick: () -> Unit,
    onDataConsentClick: () -> Unit,
    mfaEnabled: Boolean,
    showMfaOption: Boolean,
    mfaChecked: Boolean,
    mfaLoading: Boolean,
    mfaError: Boolean,
    mfaSubtitle: String,
    onMfaChange: (Boolean) -> Unit,
    onMfaClick: () -> Unit,
) {
    // verticalScroll keeps lower rows reachable when the screen is short. rememberScrollState
    // keeps the offset across recompositions.
    Column(modifier = modifier.verticalScroll(rememberScrollState())) {
        // Rows render top to bottom in this order, with the MFA row always last when shown.
        TextPreference(
            text = stringResource(R.string.AccountSettings_AccountDetails),
            iconRes = R.drawable.ic_account,
            onClick = onAccountDetailsClick,
        )
        TextPreference(
            text = stringResource(R.string.AccountSettings_Payments),
            iconRes = R.drawable.ic_credit_card,
            onClick = onPaymentsClick,
        )
        TextPreference(
            text = stringResource(R.string.AccountSettings_PushNotifications),
            iconRes = R.drawable.ic_phone,
            onClick = onPushNotificationsClick,
        )
        TextPreference(
            text = stringResource(R.string.AccountSettings_EmailNotifications),
            iconRes = R.drawable.ic_email,
            onClick = onEmailNotificationsClick,
        )
        TextPreference(
            text = stringResource(R.string.Common_Language),
            iconRes = R.drawable.ic_language,
            onClick = onLanguageClick,
        )
        TextPreference(
            text = stringResource(R.string.AccountSettings_DataConsent),
            iconRes = R.drawable.ic_dataconsent,
            onClick = onDataConsentClick,
        )
        // When hidden, the MFA values computed by the caller are ignored.
        if (showMfaOption) {
            // onCheckedChange receives the requested new state and onClick the row tap. The caller
            // decides whether either changes checked.
            SwitchPreference(
                text = stringResource(R.string.AccountSettings_MFASettings),
                summary = mfaSubtitle,
                iconRes = R.drawable.ic_mfa,
                isChecked = mfaEnabled,
                isEnabled = mfaChecked,
                isSelectable = mfaLoading,
                isDependent = mfaError,
                onCheckedChange = onMfaChange,
                onClick = onMfaClick,
            )
        }
    }
}
