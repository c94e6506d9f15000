/*
 * Lays out the address form as a column of validation input fields, followed by a message for the
 * verification result and a spinner while the call to action loads. Typed fields send each new
 * value with their AddressField to validateInput. Completed fields have no value callback and only
 * report an action through onValueChange, so the caller has to supply their value.
 */
package address2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.article2.VerificationStatus
import app.theme.AppTheme
import app.ui.input.ValidationState
import app.ui2.ValidationInputField
import com.qxl.Client.R

/**
 * The address form's fields (written from ShowAddressForm's call; the fields and messages as the older ShowAddressForm
 * of AddressScreen.kt lays them out): names, street number and additional line are typed; street, zip code and city
 * open their completions through [onValueChange]; the verification's outcome shows below them.
 */
@Composable
fun AddressEntryForm(
    state: AddressFormScreenState,
    addressValidationStatus: VerificationStatus,
    ctaState: CtaState,
    validateInput: (AddressField, String) -> Unit,
    onValueChange: (AddressField) -> Unit,
) {
    // Fields with no entry in the map fall back to ValidationState.Pristine in both helpers below.
    val fields = state.form.fields
    // This is the default bottom spacing for every field and the base that the row fields add
    // their weight to.
    val spacing = Modifier.padding(bottom = AppTheme.dimensions.spacings.medium)
    // The third positional argument wraps validateInput, so each value this field reports is
    // validated under its own AddressField.
    @Composable
    fun typed(field: AddressField, label: Int, modifier: Modifier = spacing) =
        ValidationInputField(modifier, fields[field] ?: ValidationState.Pristine, { validateInput(field, it) }, label)
    // No value callback is passed, only onAction, so these fields change only through what the
    // caller does after onValueChange.
    @Composable
    fun completed(field: AddressField, label: Int, modifier: Modifier = spacing) =
        ValidationInputField(modifier, fields[field] ?: ValidationState.Pristine, labelRes = label, onAction = { onValueChange(field) })

    Column {
        typed(AddressField.FIRST_NAME, R.string.ChangeDeliveryAddress_FirstName)
        typed(AddressField.LAST_NAME, R.string.ChangeDeliveryAddress_LastName)
        Row {
            // Weights 1 and 2 split the row into thirds, so the zip code gets one third of the
            // width and the city two thirds.
            completed(AddressField.ZIP_CODE, R.string.ChangeDeliveryAddress_ZipCode, spacing.weight(1f))
            completed(AddressField.CITY, R.string.ChangeDeliveryAddress_City, spacing.weight(2f))
        }
        Row {
            // The order flips here: the street name takes two thirds and the number one third.
            completed(AddressField.STREET_NAME, R.string.ChangeDeliveryAddress_StreetName, spacing.weight(2f))
            typed(AddressField.STREET_NR, R.string.ChangeDeliveryAddress_StreetNr, spacing.weight(1f))
        }
        typed(AddressField.ADDITIONAL_ADDRESS, R.string.ChangeDeliveryAddress_AdditionalAddressLine)
        // Only these three statuses show a message; any other status adds nothing below the
        // fields.
        when (addressValidationStatus) {
            VerificationStatus.VALID -> Text(stringResource(R.string.Checkout_DeliveryAddress_ValidAddressMessage))
            VerificationStatus.SERVER_ERROR -> Text(stringResource(R.string.ErrorState_500_Subtitle))
            VerificationStatus.INVALID -> Text(stringResource(R.string.Checkout_DeliveryAddress_BadAddressWarning))
            else -> Unit
        }
        // The spinner appears under the message, and only while ctaState is Loading.
        if (ctaState is CtaState.Loading) CircularProgressIndicator()
    }
}
