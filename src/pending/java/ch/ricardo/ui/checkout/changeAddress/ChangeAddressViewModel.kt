/*
 * Drives an address-editing checkout screen by checking one field at a time, then the whole
 * address, and reporting the outcome as one-shot events. validateField stores the edited address
 * and checks the changed field. When that field passes, it calls verifyShippingAddress. That
 * method checks the whole address, saves it through the repository and sets
 * addressValidationStatus. onSaveAddressClicked and trackEvent later read that status. The two
 * lateinit properties must be set before any method that reads them runs.
 */
package ch.ricardo.ui.checkout.changeAddress

import ch.ricardo.base.BaseViewModel
import ch.ricardo.data.exceptions.InvalidAddressException
import ch.ricardo.data.models.request.address.ShippingAddress
import ch.ricardo.ui.checkout.changeAddress.autocompleteAddress.AddressInputOrigin
import ch.ricardo.ui.checkout.models.AddressValidationStatus
import ch.ricardo.ui.checkout.models.ShippingAddressInfo
import h4.AddressValidationResult
import h4.ChangeAddressState
import h4.FieldError
import h4.UiEvent
import h4.AddressValidator
import o2.AddressRepository
import t5.EventLiveData
import v5.AnalyticsAction
import v5.AnalyticsCategory
import v5.AnalyticsKey
import v5.AnalyticsLabel
import v5.AnalyticsManager
import v5.AnalyticsSource
import v5.TrackingEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import w0.r_2

class ChangeAddressViewModel(
    dispatcher: CoroutineDispatcher,
    private val analyticsManager: AnalyticsManager,
    private val validator: AddressValidator,
    private val addressRepository: AddressRepository
) : BaseViewModel(dispatcher) {

    /**
     * Set only by validateField; showAutocomplete, onSaveAddressClicked and verifyShippingAddress
     * read it, and reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var shippingAddress: ShippingAddress

    /**
     * Assigned only inside verifyShippingAddress, so saving or tracking a save event before a
     * verification has run throws UninitializedPropertyAccessException.
     */
    lateinit var addressValidationStatus: AddressValidationStatus
    /**
     * Carries both single-field errors and whole-address progress (Loading, AddressValid,
     * AddressInvalid, AddressUnknown, AddressValidated).
     */
    val fieldErrors = EventLiveData<FieldError>()
    val uiEvents = EventLiveData<UiEvent>()
    val state = r_2<ChangeAddressState>()

    fun showAutocomplete(origin: AddressInputOrigin) {
        uiEvents.post(UiEvent.Autocomplete(shippingAddress, origin))
    }

    fun onSaveAddressClicked() {
        launchSafely {
            // Waits 250 ms before posting, and the save event carries the status as it stands
            // after that wait.
            delay(250)
            uiEvents.post(
                UiEvent.SaveAddress(
                    ShippingAddressInfo(shippingAddress, addressValidationStatus, true)
                )
            )
            trackEvent(TrackingEvent.SAVE_CLICKED)
        }
    }

    /**
     * Every event shares the same source, category, action and label; only the extra properties
     * vary.
     */
    fun trackEvent(event: TrackingEvent) {
        val source = AnalyticsSource.CHANGE_ADDRESS
        val category = AnalyticsCategory.CHECKOUT
        val action = AnalyticsAction.ADDRESS
        val label = AnalyticsLabel.VALIDATION
        val additionalMap = mutableMapOf<AnalyticsKey, String>()

        // Only the two save events attach the validation status, so they are the only events that
        // need addressValidationStatus to be set.
        if (event == TrackingEvent.SAVE_CLICKED || event == TrackingEvent.SAVE_CONFIRMED) {
            additionalMap[AnalyticsKey.VALIDATION_STATUS] = addressValidationStatus.description
        }

        analyticsManager.trackEvent(source, event, category, action, label, properties = additionalMap)
    }

    fun validateField(
        input: AddressInput,
        address: ShippingAddress
    ) {
        // Stored before the input check, so an unsupported input still replaces the address even
        // though it then returns without validating.
        shippingAddress = address
        var addressValidationResult: AddressValidationResult

        when (input) {
            AddressInput.LAST_NAME -> {
                addressValidationResult = validator.validateLastName(address.r)
            }
            AddressInput.FIRST_NAME -> {
                addressValidationResult = validator.validateFirstName(address.q)
            }
            AddressInput.STREET_NR -> {
                addressValidationResult = validator.validateStreet(address.u)
            }
            AddressInput.ADDITIONAL_ADDRESS -> {
                addressValidationResult = validator.validateAdditional(address.t)
            }
            else -> {
                return
            }
        }

        // Any of the four valid results clears the field error and starts a whole-address
        // verification. For example, FIRST_NAME_VALID posts NONE, then Loading, then AddressValid
        // or AddressInvalid, then AddressValidated or NONE.
        if (addressValidationResult == AddressValidationResult.FIRST_NAME_VALID) {
            fieldErrors.post(FieldError.NONE)
            verifyShippingAddress()
        } else if (addressValidationResult == AddressValidationResult.LAST_NAME_VALID) {
            fieldErrors.post(FieldError.NONE)
            verifyShippingAddress()
        } else if (addressValidationResult == AddressValidationResult.STREET_VALID) {
            fieldErrors.post(FieldError.NONE)
            verifyShippingAddress()
        } else if (addressValidationResult == AddressValidationResult.ADDITIONAL_VALID) {
            fieldErrors.post(FieldError.NONE)
            verifyShippingAddress()
        } else {
            // NONE is posted first to clear any earlier error. A result outside the four error
            // kinds, such as CITY_VALID, then returns after only that clear.
            fieldErrors.post(FieldError.NONE)
            fieldErrors.post(
                when (addressValidationResult) {
                    is AddressValidationResult.Missing -> FieldError.Missing(addressValidationResult.value)
                    is AddressValidationResult.Invalid -> FieldError.Invalid(addressValidationResult.value)
                    is AddressValidationResult.TooLong -> FieldError.TooLong(addressValidationResult.value)
                    is AddressValidationResult.Other -> FieldError.Generic(addressValidationResult.value)
                    else -> return
                }
            )
        }
    }

    fun verifyShippingAddress() {
        // Cancels the inherited job if one is set; the verification launched below is held only in
        // the local verifyAddressJob.
        job?.cancel()

        fieldErrors.post(FieldError.Loading)

        // The first lambda handles failures: an InvalidAddressException from the block marks the
        // address INVALID, and any other exception marks it UNKNOWN.
        val verifyAddressJob = launchSafely({
            if (it is InvalidAddressException) {
                fieldErrors.post(FieldError.AddressInvalid)
                addressValidationStatus = AddressValidationStatus.INVALID
            } else {
                fieldErrors.post(FieldError.AddressUnknown)
                addressValidationStatus = AddressValidationStatus.UNKNOWN
            }
        }) {
            // The address is saved only when the local validator accepts it. If saveAddress
            // throws, the status stays unchanged here and the failure handler sets it instead.
            if (validator.isAddressInvalid(shippingAddress)) {
                fieldErrors.post(FieldError.AddressInvalid)
                addressValidationStatus = AddressValidationStatus.INVALID
            } else {
                addressRepository.saveAddress(shippingAddress)
                addressValidationStatus = AddressValidationStatus.VALID
                trackEvent(TrackingEvent.VALIDATION_SUCCESS)
                fieldErrors.post(FieldError.AddressValid)
            }
        }
        // Once verification ends, report whether every field and the whole address are valid
        verifyAddressJob.invokeOnCompletion {
            // This runs after normal completion, failure or cancellation. It reads shippingAddress
            // as it is then, which a later validateField may already have replaced. The && chain
            // stops at the first failing check, so isAddressInvalid runs only when all seven field
            // checks pass.
            if (shippingAddress.q.let { validator.validateFirstName(it) } == AddressValidationResult.FIRST_NAME_VALID &&
                shippingAddress.r.let { validator.validateLastName(it) } == AddressValidationResult.LAST_NAME_VALID &&
                shippingAddress.v.let { validator.validateCity(it) } == AddressValidationResult.CITY_VALID &&
                shippingAddress.w.let { validator.validateCountry(it) } == AddressValidationResult.COUNTRY_VALID &&
                shippingAddress.s.let { validator.validateZip(it) } == AddressValidationResult.ZIP_VALID &&
                shippingAddress.u.let { validator.validateStreet(it) } == AddressValidationResult.STREET_VALID &&
                shippingAddress.t.let { validator.validateAdditional(it) } == AddressValidationResult.ADDITIONAL_VALID &&
                !validator.isAddressInvalid(shippingAddress)
            ) {
                fieldErrors.post(FieldError.AddressValidated)
            } else {
                fieldErrors.post(FieldError.NONE)
            }
        }
    }
}
