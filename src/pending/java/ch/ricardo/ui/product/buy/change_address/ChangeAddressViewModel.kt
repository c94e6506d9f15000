/*
 * Drives the change-address step of checkout. Field checks and full-address verification publish
 * AddressActionState events, while opening the input screen and saving publish
 * ShippingAddressEvent events. validateInput stores the edited address and, when a specific field
 * fails, starts verifyShippingAddress. That method checks the address locally, then through
 * AddressRepository, and records the outcome in addressValidationStatus. shippingAddress must be
 * assigned before verifying or opening input, and addressValidationStatus must be assigned before
 * saving or tracking validation events.
 */
package ch.ricardo.ui.product.buy.change_address

import androidx.lifecycle.MutableLiveData
import app.shared.common.analytics.AnalyticsEvent
import app.shared.common.analytics.AnalyticsManager
import app.shared.common.analytics.EventAction
import app.shared.common.analytics.EventCategory
import app.shared.common.analytics.EventGroup
import app.shared.common.analytics.EventProperty
import app.shared.common.analytics.TrackingProperty
import app.shared.common.livedata.EventLiveData
import app.shared.data.address.AddressRepository
import app.shared.data.analytics.tracking.trackEvent
import app.shared.ui.product.buy.address.AddressActionState
import app.shared.ui.product.buy.address.AddressSavedState
import app.shared.ui.product.buy.address.AddressValidator
import app.shared.ui.product.buy.address.AddressVerifiedState
import app.shared.ui.product.buy.address.AddressViewState
import app.shared.ui.product.buy.address.CityErrorState
import app.shared.ui.product.buy.address.ClearErrorState
import app.shared.ui.product.buy.address.CountryErrorState
import app.shared.ui.product.buy.address.FieldNotValidState
import app.shared.ui.product.buy.address.FieldValidState
import app.shared.ui.product.buy.address.InvalidAddressState
import app.shared.ui.product.buy.address.InvalidCantonResult
import app.shared.ui.product.buy.address.InvalidCityResult
import app.shared.ui.product.buy.address.InvalidCountryResult
import app.shared.ui.product.buy.address.InvalidFieldEvent
import app.shared.ui.product.buy.address.InvalidFieldResult
import app.shared.ui.product.buy.address.InvalidNameResult
import app.shared.ui.product.buy.address.InvalidPostalCodeResult
import app.shared.ui.product.buy.address.InvalidStreetResult
import app.shared.ui.product.buy.address.InvalidZipResult
import app.shared.ui.product.buy.address.MissingFieldEvent
import app.shared.ui.product.buy.address.MissingFieldResult
import app.shared.ui.product.buy.address.OpenAddressInputEvent
import app.shared.ui.product.buy.address.PostalCodeErrorState
import app.shared.ui.product.buy.address.SaveAddressEvent
import app.shared.ui.product.buy.address.ShippingAddressEvent
import app.shared.ui.product.buy.address.StreetErrorState
import app.shared.ui.product.buy.address.UnknownVerificationState
import app.shared.ui.product.buy.address.ValidationErrorEvent
import app.shared.ui.product.buy.address.ValidationErrorResult
import app.shared.ui.product.buy.address.ValidationMessageEvent
import app.shared.ui.product.buy.address.ValidationMessageResult
import app.shared.ui.product.buy.address.VerifyingState
import ch.ricardo.base.BaseViewModel
import ch.ricardo.data.exceptions.InvalidAddressException
import ch.ricardo.data.models.request.address.ShippingAddress
import ch.ricardo.ui.product.buy.change_address.autocomplete_address.AddressInputOrigin
import ch.ricardo.ui.product.buy.models.AddressValidationStatus
import ch.ricardo.ui.product.buy.models.ShippingAddressInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay

class ChangeAddressViewModel(
    dispatcher: CoroutineDispatcher,
    private val analyticsManager: AnalyticsManager,
    private val validator: AddressValidator,
    private val addressRepository: AddressRepository
) : BaseViewModel(dispatcher) {

    /**
     * Replaced on every validateInput call; reading it before the first assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var shippingAddress: ShippingAddress
    /**
     * Set in verifyShippingAddress when a check succeeds or fails, so saveAddressAfterDelay and
     * Shown/Retry tracking read it only safely after a verification has reached an outcome.
     */
    lateinit var addressValidationStatus: AddressValidationStatus
    lateinit var arguments: ChangeAddressArgs

    /**
     * Carries per-field errors, verification progress and the final saved or cleared state.
     */
    private val addressEvents = EventLiveData<AddressActionState>()
    /**
     * Carries the request to open the address input and the final save of the address.
     */
    private val saveEvents = EventLiveData<ShippingAddressEvent>()
    val uiStates: MutableLiveData<AddressViewState> = MutableLiveData()

    /**
     * Hands over the current address so the input screen starts from it.
     */
    fun openAddressInput(origin: AddressInputOrigin) {
        saveEvents.send(OpenAddressInputEvent(shippingAddress, origin))
    }

    fun trackAddressEvent(event: AnalyticsEvent) {
        val trackingProperties = mutableMapOf<TrackingProperty, String>()
        // Only these two events attach the validation status, so addressValidationStatus must
        // already be set for them; every other event is sent with an empty parameter map.
        if (event == AnalyticsEvent.AddressValidationShown || event == AnalyticsEvent.AddressValidationRetry) {
            trackingProperties[TrackingProperty.ValidationStatus] = addressValidationStatus.description
        }

        analyticsManager.trackEvent(
            category = EventCategory.Checkout,
            action = EventAction.Select,
            group = EventGroup.Address,
            label = event,
            properties = EventProperty.Default,
            customParams = trackingProperties
        )
    }

    fun validateInput(input: AddressInput, address: ShippingAddress) {
        // Stored before dispatching, so even an unsupported input kind replaces the address used
        // by later verification and saving.
        shippingAddress = address
        // Input kinds other than these four return at once without sending any event.
        val result = when (input) {
            AddressInput.STREET -> validator.validateStreet(address.street)
            AddressInput.CITY -> validator.validateCity(address.city)
            AddressInput.COUNTRY -> validator.validateCountry(address.country)
            AddressInput.POSTAL_CODE -> validator.validatePostalCode(address.postalCode)
            else -> return
        }
        // A field-specific invalid result shows that field's error and re-runs full verification;
        // for example, InvalidCityResult sends CityErrorState, then VerifyingState.
        when (result) {
            InvalidStreetResult -> {
                addressEvents.send(StreetErrorState)
                verifyShippingAddress()
            }

            InvalidCityResult -> {
                addressEvents.send(CityErrorState)
                verifyShippingAddress()
            }

            InvalidCountryResult -> {
                addressEvents.send(CountryErrorState)
                verifyShippingAddress()
            }

            InvalidPostalCodeResult -> {
                addressEvents.send(PostalCodeErrorState)
                verifyShippingAddress()
            }

            else -> {
                // Any other result first clears shown errors, then sends at most one follow-up
                // event for a missing field, an invalid field, a message or a validation error;
                // results of none of these kinds only clear.
                addressEvents.send(ClearErrorState)
                when (result) {
                    is MissingFieldResult -> {
                        addressEvents.send(MissingFieldEvent(result.fieldName))
                    }

                    is InvalidFieldResult -> {
                        addressEvents.send(InvalidFieldEvent(result.fieldName))
                    }

                    is ValidationMessageResult -> {
                        addressEvents.send(ValidationMessageEvent(result.message))
                    }

                    is ValidationErrorResult -> {
                        addressEvents.send(ValidationErrorEvent(result.validationError))
                    }
                }
            }
        }
    }

    fun verifyShippingAddress() {
        // Cancels the job held in currentJob before a new verification starts.
        currentJob?.cancel()
        addressEvents.send(VerifyingState)
        launchCatching({
            // Failures end here: InvalidAddressException marks the address INVALID, and any other
            // error marks it UNKNOWN, each with its matching state event.
            if (it is InvalidAddressException) {
                addressEvents.send(InvalidAddressState)
                addressValidationStatus = AddressValidationStatus.INVALID
            } else {
                addressEvents.send(UnknownVerificationState)
                addressValidationStatus = AddressValidationStatus.UNKNOWN
            }
        }) {
            // The local check runs first, so an address the validator already rejects never
            // reaches the repository.
            if (validator.isAddressInvalid(shippingAddress)) {
                addressEvents.send(InvalidAddressState)
                addressValidationStatus = AddressValidationStatus.INVALID
            } else {
                addressRepository.verifyAddress(shippingAddress)
                // VALID is set only after verifyAddress returns without throwing; a throw skips to
                // the handler above and leaves the earlier status in place until the handler
                // overwrites it.
                addressValidationStatus = AddressValidationStatus.VALID
                trackAddressEvent(AnalyticsEvent.AddressValidated)
                addressEvents.send(AddressVerifiedState)
            }
        }.invokeOnCompletion {
            // Once verification is over, re-check every field to decide whether the address can be saved
            shippingAddress.run {
                // Each validator result is compared only with its own invalid result, so
                // missing-field or message results still count as passing here; a single failure
                // such as InvalidZipResult yields FieldNotValidState.
                if (validator.validateStreet(street) !=
                    InvalidStreetResult &&
                    validator.validateCity(city) !=
                    InvalidCityResult &&
                    validator.validateCanton(canton) !=
                    InvalidCantonResult &&
                    validator.validateName(name) !=
                    InvalidNameResult &&
                    validator.validateZip(zip) !=
                    InvalidZipResult &&
                    validator.validateCountry(country) !=
                    InvalidCountryResult &&
                    validator.validatePostalCode(postalCode) !=
                    InvalidPostalCodeResult &&
                    !validator.isAddressInvalid(this)
                ) {
                    FieldValidState
                } else {
                    FieldNotValidState
                }
            }.let {
                when (it) {
                    FieldValidState -> {
                        // Emitted only when every field passes and the whole address is not
                        // rejected locally; otherwise the branch below clears the shown errors.
                        addressEvents.send(AddressSavedState)
                    }

                    else -> {
                        addressEvents.send(ClearErrorState)
                    }
                }
            }
        }
    }

    /**
     * Must be called from a coroutine; it suspends for 250 ms before emitting anything.
     */
    suspend fun saveAddressAfterDelay() {
        delay(250)
        // The address and status are read after the delay, so a verification that finishes during
        // the wait is reflected in the saved info.
        saveEvents.send(
            SaveAddressEvent(
                ShippingAddressInfo(
                    shippingAddress,
                    addressValidationStatus,
                    true
                )
            )
        )
        // Tracked after the save event; trackAddressEvent reads addressValidationStatus again for
        // this event.
        trackAddressEvent(AnalyticsEvent.AddressValidationShown)
    }
}
