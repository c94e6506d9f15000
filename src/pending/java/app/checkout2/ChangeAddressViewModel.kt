/*
 * Backs the change-address form: it holds the screen state, validates fields, pushes edits to the
 * shipping address interactor, and submits or saves the address. Two coroutines start in init, and
 * one of them collects the interactor's address flow through ShippingAddressCollector, which
 * rebuilds the form fields inside state. That same address flow, debounced and verified, becomes
 * addressValidity. getAddressState exposes addressValidity directly, and getEvents exposes it as
 * CtaState through MappedStateFlow. Both save and clear finish by setting a one-shot close event
 * in state.
 */
package app.checkout2

import address2.AddressField
import address2.AddressForm
import address2.AddressFormScreenState
import address2.AddressFormStore
import address2.CtaState
import app.analytics.checkout.AddressCheckoutAnalytics
import app.article2.VerificationStatus
import app.base.compose.BaseViewModel
import app.base.compose.Consumable
import app.delivery.address.AddressValidator
import app.ui.input.ValidationState
import checkout.shipping2.ShippingAddressInteractor
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import errors3.InvalidAddressError
import evverix.EvveRix
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class ChangeAddressViewModel(
    dispatcher: CoroutineDispatcher,
    private val addressCheckoutAnalytics: AddressCheckoutAnalytics,
    private val addressInteractor: ShippingAddressInteractor,
    private val validator: AddressValidator,
) : BaseViewModel(dispatcher), AddressFormStore {

    /**
     * This is internal rather than private so that ShippingAddressCollector can replace the form.
     * closeEvent stays null until closeForm runs.
     */
    internal val state = MutableStateFlow(
        ChangeAddressViewState(
            form = AddressForm.ShippingAddressForm(),
            closeEvent = null,
        ),
    )

    /**
     * This is a cold flow, so each collector of getAddressState or getEvents runs its own debounce
     * and verification chain. verifyAddress can therefore run once per active collector for the
     * same address.
     */
    private val addressValidity: Flow<VerificationStatus> = addressInteractor
        .getAddressFlow()
        .debounce(250)
        .transformLatest { address ->
            emit(VerificationStatus.VERIFYING)
            val result = addressInteractor.verifyAddress(address)
            // Only InvalidAddressError counts as INVALID. Any other failure becomes UNKNOWN, and
            // StateEventMapper also turns UNKNOWN into Disabled.
            val validity = when (result) {
                is EvveRix.Failure -> when (result.error) {
                    is InvalidAddressError -> VerificationStatus.INVALID
                    else -> VerificationStatus.UNKNOWN
                }

                is EvveRix.Success -> VerificationStatus.VALID
            }
            emit(validity)
        }

    private val actions: Flow<CtaState> = MappedStateFlow(addressValidity)

    init {
        launchWithDefaultHandler {
            // Screen tracking runs once, when the view model is created.
            addressCheckoutAnalytics.trackScreen()
            // The current address is read from the flow's value and written back through
            // setAddress only when it is not empty.
            val address = addressInteractor.getAddressFlow().value
            if(address.isNotEmpty()) {
                addressInteractor.setAddress(address)
            }
        }

        launchWithDefaultHandler {
            // Each address emitted while this runs overwrites the whole form in state.
            addressInteractor.getAddressFlow().collect(ShippingAddressCollector(this@ChangeAddressViewModel))
        }
    }

    private fun closeForm() {
        // A new Consumable is created on every call, so repeated calls give a fresh event even if
        // one is already set.
        state.value = state.value.copy(closeEvent = Consumable(Unit))
    }

    fun validateField(field: AddressField, value: String): ValidationState {
        return when (field) {
            AddressField.FIRST_NAME -> {
                // An empty first name gets the required message. A name one character longer than
                // FIRST_NAME.maxChars gets the too-long message, with maxChars as its parameter.
                val isNameValid: TextModel? = when {
                    value.isEmpty() -> ofStringRes(R.string.ChangeDeliveryAddress_FirstName_Required)
                    value.length > AddressField.FIRST_NAME.maxChars -> TextModel.WithParams(
                        R.string.ChangeDeliveryAddress_Error_TooLong,
                        listOf(AddressField.FIRST_NAME.maxChars),
                    )

                    else -> null
                }

                if (isNameValid != null) {
                    ValidationState.Invalid(value, isNameValid)
                } else {
                    ValidationState.Valid(value)
                }
            }

            AddressField.LAST_NAME -> {
                val isLastNameValid: TextModel? = when {
                    value.isEmpty() -> ofStringRes(R.string.ChangeDeliveryAddress_LastName_Required)
                    value.length > AddressField.LAST_NAME.maxChars -> TextModel.WithParams(
                        R.string.ChangeDeliveryAddress_Error_TooLong,
                        listOf(AddressField.LAST_NAME.maxChars),
                    )

                    else -> null
                }

                if (isLastNameValid != null) {
                    ValidationState.Invalid(value, isLastNameValid)
                } else {
                    ValidationState.Valid(value)
                }
            }

            // Street, number, zip, city and additional-address rules are delegated to
            // AddressValidator. COUNTRY is accepted as is.
            AddressField.STREET_NAME -> validator.validateStreetName(value)
            AddressField.STREET_NR -> validator.validateStreetNumber(value)
            AddressField.ZIP_CODE -> validator.validateZipCode(value)
            AddressField.CITY -> validator.validateCity(value)
            AddressField.COUNTRY -> ValidationState.Valid(value)
            AddressField.ADDITIONAL_ADDRESS -> validator.validateAdditionalAddress(value)
        }
    }

    /**
     * The analytics call and submission run in the launched coroutine. closeForm at the end runs
     * without waiting for them.
     */
    override fun save() {
        launch {
            // The submission must finish even though the form is closed right away.
            withContext(NonCancellable) {
                addressCheckoutAnalytics.trackSave()
                val result = addressInteractor.submitAddress()
                // A non-null success value sets the close event a second time. A failed submission
                // leaves only the earlier close event.
                if (result.getOrNull() != null) {
                    closeForm()
                }
            }
        }

        closeForm()
    }

    override fun clear() {
        // Unlike save, this closes only after saveCurrentAddress returns. If that call throws,
        // closeForm is not reached.
        launchSafely {
            addressInteractor.saveCurrentAddress()
            closeForm()
        }
    }

    override fun validateInput(addressInput: AddressField, input: String) {
        // The validation result goes into state straight away, and the raw input is sent to the
        // interactor afterwards in a separate coroutine.
        val validation = validateField(addressInput, input)

        val form = state.value.form
        form.fields + (addressInput to validation)

        state.update {
            it.copy(
                form = if (form is AddressForm.ShippingAddressForm) {
                    form.copy(
                        fields = form.fields + mapOf(addressInput to validation),
                    )
                } else {
                    form
                },
            )
        }

        // Input is forwarded whether or not it passed validation. COUNTRY is never forwarded.
        launchWithDefaultHandler {
            when (addressInput) {
                AddressField.FIRST_NAME -> addressInteractor.updateFirstName(input)
                AddressField.LAST_NAME -> addressInteractor.updateLastName(input)
                AddressField.STREET_NAME -> addressInteractor.setStreet(input)
                AddressField.STREET_NR -> addressInteractor.setHouseNumber(input)
                AddressField.ZIP_CODE -> addressInteractor.setZipCode(input)
                AddressField.CITY -> addressInteractor.setCity(input)
                AddressField.COUNTRY -> Unit
                AddressField.ADDITIONAL_ADDRESS -> addressInteractor.setAdditionalAddress(input)
            }
        }
    }

    override fun getUiState(): StateFlow<AddressFormScreenState> = state

    /**
     * Emits Loading and then Enabled or Disabled for each verified address.
     */
    override fun getEvents(): Flow<CtaState> = actions

    override fun getAddressState(): Flow<VerificationStatus> = addressValidity
}
