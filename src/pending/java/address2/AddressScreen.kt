/*
 * Renders an address form in Compose and connects it to AddressViewModel. ShowAddressScreen
 * collects three flows from the view model: address state, validation status and call-to-action
 * state. It passes them, with callbacks, to ShowAddressForm, which reads all its data from
 * parameters and draws a top bar, a Save button and the input fields. Edits to the typed fields go
 * back through updateField, and both the close icon and Save call saveOrValidate, differing only
 * in isSaveCta. A validation banner from ShowValidationMessage appears once the status is neither
 * UNKNOWN nor VERIFYING.
 */
package address2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.infoBanner
import app.ui.warningBanner
import app.ui.warningBannerWithAction
import com.qxl.Client.R
import components.BottomBarSeparator
import components.ModalTopBar
import app.ui2.NavigationIcon
import components.PrimaryButton
import app.ui2.ValidationInputField
import app.base.ObserveEvent
import app.ui.input.ValidationState
import app.theme.AppTheme
import validation.AddressValidationStatus

@Composable
fun ShowAddressScreen(
    addressViewModel: AddressViewModel,
    navigationButtonRes: Int,
    subtitleRes: Int?,
    onSubmitSuccess: () -> Unit,
    onAddressModified: (Int) -> Unit,
) {
    // No initial value is given, so getAddressState must return a StateFlow that already holds a
    // current state.
    val addressState by addressViewModel.getAddressState().collectAsState()
    // Starting at UNKNOWN keeps the validation banner hidden until the view model emits a real
    // status, because the form hides the banner for UNKNOWN.
    val validationStatus by addressViewModel.getValidationStatus()
        .collectAsState(initial = AddressValidationStatus.UNKNOWN)
    // Starting at Disabled means the Save button is neither enabled nor loading until the first
    // real emission.
    val ctaState by addressViewModel.getCtaState().collectAsState(initial = AddressFormCtaState.Disabled)

    // onSubmitSuccess is driven by the consumable carried on the address state, not by the Save
    // click itself, so the caller reacts only to what the view model publishes there.
    ObserveEvent(addressState.consumable) {
        onSubmitSuccess()
    }

    // Arguments are positional, so their order must match ShowAddressForm's parameters: the
    // isSaveCta = false lambda becomes onCancel (close icon) and the isSaveCta = true lambda
    // becomes onConfirm (Save). Swapping them would swap close and save.
    ShowAddressForm(
        addressState,
        validationStatus,
        ctaState,
        navigationButtonRes,
        subtitleRes,
        { field, value -> addressViewModel.updateField(field, value) },
        { addressViewModel.saveOrValidate(isSaveCta = false) },
        { addressViewModel.saveOrValidate(isSaveCta = true) },
        onAddressModified
    )
    // System back is routed to the view model rather than handled by the host's default back
    // behaviour.
    BackHandler { addressViewModel.onBackPressed() }
}

@Composable
fun ShowValidationMessage(
    addressValidationStatus: AddressValidationStatus
) {
    // VALID gets an info banner and SERVER_ERROR a plain warning with the generic server error
    // text. Every other status falls to the warning with an action. Inside ShowAddressForm,
    // UNKNOWN and VERIFYING never arrive here.
    when (addressValidationStatus) {
        AddressValidationStatus.VALID -> infoBanner(
            text = stringResource(id = R.string.Checkout_DeliveryAddress_ValidAddressMessage)
        )
        AddressValidationStatus.SERVER_ERROR -> warningBanner(
            text = stringResource(id = R.string.ErrorState_500_Subtitle)
        )
        else -> warningBannerWithAction(
            text = stringResource(id = R.string.Checkout_DeliveryAddress_BadAddressWarning)
        )
    }
}

/**
 * Uses only its parameters. The callback defaults are no-ops, so a caller that omits them gets a
 * form whose close, Save and CTA actions do nothing.
 */
@Composable
fun ShowAddressForm(
    state: AddressScreenState,
    addressValidationStatus: AddressValidationStatus,
    ctaState: AddressFormCtaState,
    navigationButtonRes: Int,
    subtitleRes: Int? = null,
    validateInput: (AddressField, String) -> Unit,
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {},
    onAddressModified: (Int) -> Unit = {},
) {
    Scaffold(
        topBar = {
            ModalTopBar(
                title = stringResource(navigationButtonRes),
                navigationIcon = NavigationIcon.CLOSE,
                onClickNavigation = onCancel
            )
        },
        bottomBar = {
            Column(modifier = Modifier.padding(top = AppTheme.dimensions.spacings.medium)) {
                BottomBarSeparator()
                // Both flags come from distinct subtypes. Loading shows a spinner but is not
                // enabled, Enabled is clickable, and any other state, such as Disabled, is
                // neither.
                PrimaryButton(
                    modifier = Modifier.padding(AppTheme.dimensions.spacings.medium),
                    text = "Save",
                    isLoading = ctaState is AddressFormCtaState.Loading,
                    enabled = ctaState is AddressFormCtaState.Enabled,
                    onClick = { onConfirm() }
                )
            }
        }
    ) { screenPaddingValues ->
        Column(
            modifier = Modifier
                .padding(horizontal = AppTheme.dimensions.spacings.medium)
                .padding(screenPaddingValues)
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(Modifier.height(AppTheme.dimensions.spacings.xxLarge))
            // When subtitleRes is null, both the text and its extra bottom padding are skipped.
            subtitleRes?.let {
                Text(
                    text = stringResource(it),
                    modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.extraLarge),
                    style = MaterialTheme.typography.body2
                )
            }
            // A field missing from the fields map shows as Pristine instead of failing. Editing is
            // turned off while the form is in its Loading state.
            ValidationInputField(
                modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.medium),
                validationState = state.form.fields.getOrDefault(AddressField.FIRST_NAME, ValidationState.Pristine),
                onValueChange = { validateInput(AddressField.FIRST_NAME, it) },
                labelRes = R.string.ChangeDeliveryAddress_FirstName,
                editable = state.form !is AddressFormState.Loading
            )
            ValidationInputField(
                modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.medium),
                validationState = state.form.fields.getOrDefault(AddressField.LAST_NAME, ValidationState.Pristine),
                onValueChange = { validateInput(AddressField.LAST_NAME, it) },
                labelRes = R.string.ChangeDeliveryAddress_LastName,
                editable = state.form !is AddressFormState.Loading
            )
            // ZIP code and city pass no onValueChange. Their CTA reports the field's label
            // resource id through onAddressModified, so the caller decides how these fields
            // change. Weights 1f and 2f give the city twice the ZIP width.
            Row(Modifier.padding(bottom = AppTheme.dimensions.spacings.medium)) {
                ValidationInputField(
                    modifier = Modifier.weight(1f).padding(end = AppTheme.dimensions.spacings.small),
                    validationState = state.form.fields.getOrDefault(AddressField.ZIP_CODE, ValidationState.Pristine),
                    onCtaAction = { onAddressModified(R.string.ChangeDeliveryAddress_ZipCode) },
                    labelRes = R.string.ChangeDeliveryAddress_ZipCode
                )
                ValidationInputField(
                    modifier = Modifier.weight(2f),
                    validationState = state.form.fields.getOrDefault(AddressField.CITY, ValidationState.Pristine),
                    onCtaAction = { onAddressModified(R.string.ChangeDeliveryAddress_City) },
                    labelRes = R.string.ChangeDeliveryAddress_City
                )
            }
            // The street name takes two thirds of the row and uses the CTA route. The street
            // number takes one third and is edited directly through validateInput.
            Row(Modifier.padding(bottom = AppTheme.dimensions.spacings.medium)) {
                ValidationInputField(
                    modifier = Modifier.weight(2f).padding(end = AppTheme.dimensions.spacings.small),
                    validationState = state.form.fields.getOrDefault(AddressField.STREET_NAME, ValidationState.Pristine),
                    onCtaAction = { onAddressModified(R.string.ChangeDeliveryAddress_StreetName) },
                    labelRes = R.string.ChangeDeliveryAddress_StreetName
                )
                ValidationInputField(
                    modifier = Modifier.weight(1f),
                    validationState = state.form.fields.getOrDefault(AddressField.STREET_NR, ValidationState.Pristine),
                    onValueChange = { validateInput(AddressField.STREET_NR, it) },
                    labelRes = R.string.ChangeDeliveryAddress_StreetNr
                )
            }
            // The additional address line spans the full width and gets large bottom padding to
            // separate it from the banner below.
            ValidationInputField(
                modifier = Modifier.fillMaxWidth().padding(bottom = AppTheme.dimensions.spacings.large),
                validationState = state.form.fields.getOrDefault(AddressField.ADDITIONAL_ADDRESS, ValidationState.Pristine),
                onValueChange = { validateInput(AddressField.ADDITIONAL_ADDRESS, it) },
                labelRes = R.string.ChangeDeliveryAddress_AdditionalAddressLine
            )
            // Non-scoped variant, not the ColumnScope one
            androidx.compose.animation.AnimatedVisibility(
                visible = addressValidationStatus != AddressValidationStatus.UNKNOWN &&
                    addressValidationStatus != AddressValidationStatus.VERIFYING
            ) {
                // This is reached only when the status is past UNKNOWN and VERIFYING, so the
                // banner appears or disappears with an animation as validation settles.
                ShowValidationMessage(addressValidationStatus)
            }
        }
    }
}
