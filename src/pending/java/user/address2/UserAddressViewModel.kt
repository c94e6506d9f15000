package user.address2

import address.AddressManager
import address2.AddressInput
import address2.AddressForm
import address2.AddressFormScreenState
import address2.AddressFormStore
import address2.CtaState
import app.article2.VerificationStatus
import app.base.compose.Consumable
import app.delivery.address.AddressValidator
import app.ui.input.InputData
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

/**
 * Form store for the user's own address. The address lives in addressInteractor, and this class
 * mirrors each emitted address into uiState.
 */
class UserAddressViewModel(
    private val addressInteractor: AddressManager,
    private val validator: AddressValidator,
    private val userManager: UserManager
) : ViewModel(), AddressFormStore {

    private val uiState = MutableStateFlow(
        UserAddressScreenState(form = AddressForm.UserAddressForm(), closeEvent = null)
    )

    private val validationStatus: MutableStateFlow<VerificationStatus> = MutableStateFlow(VerificationStatus.UNKNOWN)
    override fun getAddressState(): Flow<VerificationStatus> = validationStatus
    private val saveState: MutableStateFlow<CtaState> = MutableStateFlow(CtaState.Enabled)
    override fun getEvents(): Flow<CtaState> = saveState

    override val uiStateFlow: StateFlow<AddressFormScreenState> = uiState

    /**
     * First name, last name and country are always accepted as given. The other fields go to the
     * validator.
     */
    fun validateField(addressInput: AddressInput, input: String): InputData {
        return when (addressInput) {
            AddressInput.FIRST_NAME -> InputData.Valid(input)
            AddressInput.LAST_NAME -> InputData.Valid(input)
            AddressInput.STREET_NAME -> validator.validateStreetName(input)
            AddressInput.STREET_NR -> validator.validateStreetNumber(input)
            AddressInput.ZIP_CODE -> validator.validateZipCode(input)
            AddressInput.CITY -> validator.validateCity(input)
            AddressInput.COUNTRY -> InputData.Valid(input)
            AddressInput.ADDITIONAL_ADDRESS -> validator.validateAdditionalAddress(input)
        }
    }

    init {        // initial values
        viewModelScope.launch {
            // With no cached user, nothing is seeded into the interactor.
            val address = userManager.cachedUser ?: return@launch
            // Only the first stored address is used. A user with none gets an empty Address.
            val address1 = address.addresses.getOrElse(index = 0) { Address() }
            addressInteractor.setAddress(
                UserAddress(
                    primaryStreetName = address1.primaryAddressLine,
                    secondaryAddress = address1.secondaryAddressLine,
                    streetNumber = address1.streetNumber,
                    zipCode = address1.zipCode,
                    city = address1.city,
                    country = address1.country,
                )
            )
            // This runs after setAddress, so the last country set here is always CH.
            addressInteractor.setCountry("CH")
        }

        viewModelScope.launch {
            addressInteractor.addressFlow
                .collect { addr ->
                    validationStatus.value = VerificationStatus.UNKNOWN
                    // Names come from the cached user, not from the emitted address. The whole
                    // field map is rebuilt on each emission, and COUNTRY is left out of it.
                    val user = userManager.cachedUser
                    val firstname = user?.firstName
                    val lastName = user?.lastName
                    uiState.update {
                        it.copy(
                            form = AddressForm.UserAddressForm(
                                mapOf(
                                    AddressInput.FIRST_NAME to validateField(
                                        AddressInput.FIRST_NAME,
                                        firstname ?: ""
                                    ),
                                    AddressInput.LAST_NAME to validateField(
                                        AddressInput.LAST_NAME,
                                        lastName ?: ""
                                    ),
                                    AddressInput.ZIP_CODE to validateField(
                                        AddressInput.ZIP_CODE,
                                        addr.zipCode
                                    ),
                                    AddressInput.CITY to validateField(
                                        AddressInput.CITY,
                                        addr.city
                                    ),
                                    AddressInput.STREET_NAME to validateField(
                                        AddressInput.STREET_NAME,
                                        addr.primaryStreetName
                                    ),
                                    AddressInput.STREET_NR to validateField(
                                        AddressInput.STREET_NR,
                                        addr.streetNumber
                                    ),
                                    AddressInput.ADDITIONAL_ADDRESS to validateField(
                                        AddressInput.ADDITIONAL_ADDRESS,
                                        addr.secondaryAddress?.take(AddressInput.ADDITIONAL_ADDRESS.maxChars)
                                            ?: ""
                                    ),
                                )
                            )
                        )
                    }
                }
        }
    }

    override fun save() {
        viewModelScope.launch {
            // Loading is shown while the submit is in flight.
            saveState.value = CtaState.Loading

            when (val result = addressInteractor.submitAddress()) {
                is EvveRix.Failure -> {
                    // The button is re-enabled so the user can retry. The early return below skips
                    // VALID and the close event.
                    saveState.value = CtaState.Enabled
                    when (result.error) {
                        is InvalidAddressError -> {
                            validationStatus.value = VerificationStatus.INVALID
                        }

                        else -> {
                            validationStatus.value = VerificationStatus.SERVER_ERROR
                        }
                    }
                    return@launch
                }

                is EvveRix.Success -> {
                    // The user is fetched again so cachedUser holds the saved address. The button
                    // then stays disabled so the address is not submitted twice.
                    userManager.fetchUser()
                    saveState.value = CtaState.Disabled
                }
            }

            // success
            validationStatus.value = VerificationStatus.VALID
            // The 1500 ms pause keeps the VALID status on screen before the close event fires.
            delay(1500L)
            uiState.update { it.copy(closeEvent = Consumable(Unit)) }
        }
    }

    override fun clear() {
        viewModelScope.launch {
            // The current address is saved before the close event is emitted.
            addressInteractor.saveCurrentAddress()
            uiState.update { it.copy(closeEvent = Consumable(Unit)) }
        }
    }

    override fun validateInput(
        addressInput: AddressInput,
        input: String
    ) {
        // The field in the UI state is updated at once, while the interactor is updated in a
        // coroutine below. Any form other than UserAddressForm is left unchanged.
        uiState.update { state ->
            val form = state.form
            // only the user address form is updated with the new input
            val updatedForm = if (form is AddressForm.UserAddressForm) {
                AddressForm.UserAddressForm(form.fields + (addressInput to validateField(addressInput, input)))
            } else {
                form
            }
            state.copy(form = updatedForm)
        }

        viewModelScope.launch {
            when (addressInput) {
                // First and last name are held only in the form state and are never passed to the
                // interactor.
                AddressInput.FIRST_NAME -> {

                }

                AddressInput.LAST_NAME -> {

                }

                AddressInput.STREET_NAME -> {
                    addressInteractor.setStreet(input)
                }

                AddressInput.STREET_NR -> {
                    addressInteractor.setHouseNumber(input)
                }

                AddressInput.ZIP_CODE -> {
                    addressInteractor.setZipCode(input)
                }

                AddressInput.CITY -> {
                    addressInteractor.setCity(input)
                }

                AddressInput.COUNTRY -> {
                    addressInteractor.setCountry(input)
                }

                AddressInput.ADDITIONAL_ADDRESS -> {
                    addressInteractor.setAdditionalAddress(input)
                }
            }
        }
    }
}
