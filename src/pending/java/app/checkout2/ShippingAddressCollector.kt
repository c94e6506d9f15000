/*
 * Rebuilds the whole address form from each collected shipping address, validating every field
 * with the view model's rules and replacing the form in its state. The new form has no COUNTRY
 * entry and drops field results stored earlier by validateInput.
 */
package app.checkout2

import app.address.ShippingAddress as ShippingAddress2
import address2.AddressField
import address2.AddressForm
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ShippingAddressCollector(private val viewModel: ChangeAddressViewModel) :
    FlowCollector<ShippingAddress2> {
    override suspend fun emit(value: ShippingAddress2) {
        // Street name is validated against primaryAddressLine. A null secondary line becomes an
        // empty string, and a longer one is cut to ADDITIONAL_ADDRESS.maxChars before validation.
        val fields = mapOf(
            AddressField.FIRST_NAME to viewModel.validateField(AddressField.FIRST_NAME, value.firstName),
            AddressField.LAST_NAME to viewModel.validateField(AddressField.LAST_NAME, value.lastName),
            AddressField.ZIP_CODE to viewModel.validateField(AddressField.ZIP_CODE, value.zipCode),
            AddressField.CITY to viewModel.validateField(AddressField.CITY, value.city),
            AddressField.STREET_NAME to viewModel.validateField(
                AddressField.STREET_NAME,
                value.primaryAddressLine,
            ),
            AddressField.STREET_NR to viewModel.validateField(AddressField.STREET_NR, value.streetNumber),
            AddressField.ADDITIONAL_ADDRESS to viewModel.validateField(
                AddressField.ADDITIONAL_ADDRESS,
                value.secondaryAddressLine?.take(AddressField.ADDITIONAL_ADDRESS.maxChars) ?: "",
            ),
        )

        // Only form is replaced, so a pending closeEvent is kept.
        viewModel.state.update {
            it.copy(
                form = AddressForm.ShippingAddressForm(
                    fields = fields,
                ),
            )
        }
    }
}
