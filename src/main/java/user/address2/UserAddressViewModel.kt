/*
 * Backs the signed-in user's address form. It seeds the address manager from the cached user's
 * first address and mirrors every address emission into a validated field map exposed as uiState.
 * It also writes each edited field back to the manager. Submitting runs through start, which moves
 * the CTA state from Loading to Enabled on failure or Disabled on success. start also sets the
 * verification status and, on success, emits a one-shot close event after a pause. clear saves the
 * current address and closes at once, without validating.
 */
package user.address2

import address.AddressManager
import address2.AddressField
import address2.AddressForm
import address2.AddressFormScreenState
import address2.AddressFormStore
import address2.CtaState
import app.article2.VerificationStatus
import app.base.compose.Consumable
import app.delivery.address.AddressValidator
import app.ui.input.ValidationState
import auth.user.UserManager
import ch.ricardo.shared.data.models.response.user.Address
import errors3.InvalidAddressError
import evverix.EvveRix
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModel
import user.address.UserAddress

class UserAddressViewModel(
    private val addressInteractor: AddressManager,
    private val validator: AddressValidator,
    private val userManager: UserManager
) : ViewModel(), AddressFormStore {

    /**
     * Single source of screen state; a null closeEvent means no close is pending.
     */
    private val state = MutableStateFlow(
        UserAddressStateView(form = AddressForm.UserAddressForm(), closeEvent = null)
    )

    /**
     * Reset to UNKNOWN on every address emission, so an INVALID or SERVER_ERROR result disappears
     * as soon as the manager's address changes.
     */
    private val validationStatus: MutableStateFlow<VerificationStatus> = MutableStateFlow(VerificationStatus.UNKNOWN)
    override val addressState: Flow<VerificationStatus> = validationStatus
    private val saveState: MutableStateFlow<CtaState> = MutableStateFlow(CtaState.Enabled)
    override val events: Flow<CtaState> = saveState

    override val uiState: StateFlow<AddressFormScreenState> = state

    /**
     * First name, last name and country are always Valid with the input unchanged; the other
     * fields delegate to the validator. The when is exhaustive over AddressField, so a new entry
     * needs a branch here and in updateField.
     */
    fun validateField(addressInput: AddressField, input: String): ValidationState {
        return when (addressInput) {
            AddressField.FIRST_NAME -> ValidationState.Valid(input)
            AddressField.LAST_NAME -> ValidationState.Valid(input)
            AddressField.STREET_NAME -> validator.validateStreetName(input)
            AddressField.STREET_NR -> validator.validateStreetNumber(input)
            AddressField.ZIP_CODE -> validator.validateZipCode(input)
            AddressField.CITY -> validator.validateCity(input)
            AddressField.COUNTRY -> ValidationState.Valid(input)
            AddressField.ADDITIONAL_ADDRESS -> validator.validateAdditionalAddress(input)
        }
    }

    init {        // initial values
        // With no cached user this returns before setCountry, so the manager keeps whatever
        // address it already holds. A user with no addresses is seeded from a default Address().
        viewModelScope.launch {
            val user = userManager.getCachedUser() ?: return@launch
            val firstAddress = user.addresses.getOrElse(index = 0) { Address() }
            addressInteractor.setAddress(
                UserAddress(
                    primaryAddressLine = firstAddress.primaryAddressLine,
                    secondaryAddressLine = firstAddress.secondaryAddressLine,
                    streetNumber = firstAddress.streetNumber,
                    zipCode = firstAddress.zipCode,
                    city = firstAddress.city,
                    country = firstAddress.country,
                )
            )
            // Runs after setAddress, so the country is "CH" whatever the stored address said.
            addressInteractor.setCountry("CH")
        }

        viewModelScope.launch {
            // Collects for the whole lifetime of viewModelScope and rebuilds the full field map on
            // each emission. Values typed through updateField are therefore replaced by the
            // manager's values whenever it emits. COUNTRY is not part of this map.
            addressInteractor.getAddressFlow()
                .collect { addr ->
                    validationStatus.value = VerificationStatus.UNKNOWN
                    // Names are re-read from the cached user on every emission, so edits to the
                    // name fields are overwritten by the cached values.
                    val user = userManager.getCachedUser()
                    val firstname = user?.firstName
                    val lastName = user?.lastName
                    state.update {
                        it.copy(
                            form = AddressForm.UserAddressForm(
                                mapOf(
                                    AddressField.FIRST_NAME to validateField(
                                        AddressField.FIRST_NAME,
                                        firstname ?: ""
                                    ),
                                    AddressField.LAST_NAME to validateField(
                                        AddressField.LAST_NAME,
                                        lastName ?: ""
                                    ),
                                    AddressField.ZIP_CODE to validateField(
                                        AddressField.ZIP_CODE,
                                        addr.zipCode
                                    ),
                                    AddressField.CITY to validateField(
                                        AddressField.CITY,
                                        addr.city
                                    ),
                                    AddressField.STREET_NAME to validateField(
                                        AddressField.STREET_NAME,
                                        addr.primaryAddressLine
                                    ),
                                    AddressField.STREET_NR to validateField(
                                        AddressField.STREET_NR,
                                        addr.streetNumber
                                    ),
                                    AddressField.ADDITIONAL_ADDRESS to validateField(
                                        AddressField.ADDITIONAL_ADDRESS,
                                        addr.secondaryAddressLine?.take(AddressField.ADDITIONAL_ADDRESS.maxChars)
                                            ?: ""
                                    ),
                                )
                            )
                        )
                    }
                }
        }
    }

    /**
     * Guards against double submission only through the Loading CTA state; the coroutine itself is
     * launched on every call.
     */
    override fun start() {
        viewModelScope.launch {
            saveState.value = CtaState.Loading

            when (val result = addressInteractor.submitAddress()) {
                is EvveRix.Failure -> {
                    // Re-enabled on failure so the user can correct the form and retry. An
                    // InvalidAddressError maps to INVALID, and any other error maps to
                    // SERVER_ERROR.
                    saveState.value = CtaState.Enabled
                    when (result.error) {
                        is InvalidAddressError -> {
                            validationStatus.value = VerificationStatus.INVALID
                        }

                        else -> {
                            validationStatus.value = VerificationStatus.SERVER_ERROR
                        }
                    }
                    // Skips the VALID status and the close event below.
                    return@launch
                }

                is EvveRix.Success -> {
                    // Refreshes the user after a successful submit; the result of the call is not
                    // checked before disabling the button.
                    userManager.fetchUser()
                    saveState.value = CtaState.Disabled
                }
            }

            // success
            validationStatus.value = VerificationStatus.VALID
            // Keeps the VALID status on screen for 1.5 seconds before the screen is asked to
            // close.
            delay(1500L)
            // Wrapped in Consumable so the close is handled once even though the StateFlow replays
            // its latest value to new collectors.
            state.update { it.copy(closeEvent = Consumable(Unit)) }
        }
    }

    override fun clear() {
        viewModelScope.launch {
            // Persists whatever the manager currently holds and then closes; no submit, validation
            // or status change happens on this path.
            addressInteractor.saveCurrentAddress()
            state.update { it.copy(closeEvent = Consumable(Unit)) }
        }
    }

    override fun updateField(
        addressInput: AddressField,
        input: String
    ) {
        // Updates the form immediately, before the manager write below, so the field reflects the
        // input even if the manager emits later. A form that is not a UserAddressForm passes
        // through unchanged.
        state.update { state ->
            val form = state.form
            // only the user address form is updated with the new input
            val updatedForm = if (form is AddressForm.UserAddressForm) {
                // Map plus replaces only this field's entry and keeps the others as they were.
                AddressForm.UserAddressForm(form.fields + (addressInput to validateField(addressInput, input)))
            } else {
                form
            }
            state.copy(form = updatedForm)
        }

        // Name edits have no manager setter, so they live only in the form state until the next
        // address emission overwrites them.
        viewModelScope.launch {
            when (addressInput) {
                AddressField.FIRST_NAME -> {

                }

                AddressField.LAST_NAME -> {

                }

                AddressField.STREET_NAME -> {
                    addressInteractor.setStreet(input)
                }

                AddressField.STREET_NR -> {
                    addressInteractor.setHouseNumber(input)
                }

                AddressField.ZIP_CODE -> {
                    addressInteractor.setZipCode(input)
                }

                AddressField.CITY -> {
                    addressInteractor.setCity(input)
                }

                // COUNTRY is absent from the map built on emission, but an update here adds it to
                // the form until the next emission rebuilds the map.
                AddressField.COUNTRY -> {
                    addressInteractor.setCountry(input)
                }

                AddressField.ADDITIONAL_ADDRESS -> {
                    addressInteractor.setAdditionalAddress(input)
                }
            }
        }
    }
}
