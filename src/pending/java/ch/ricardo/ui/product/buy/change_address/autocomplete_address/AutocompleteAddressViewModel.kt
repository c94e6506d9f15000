/*
 * Fetches suggestions for one field of a shipping address, picked by args.addressInputOrigin, and
 * writes a chosen suggestion back into that field. Fetched suggestions are merged into the
 * existing state. A selection replaces shippingAddress and emits ShippingAddressUpdated. args and
 * shippingAddress are lateinit, so both must be assigned before either method runs.
 */
package ch.ricardo.ui.product.buy.change_address.autocomplete_address

import androidx.lifecycle.MutableLiveData
import app.main.core.livedata.EventLiveData
import app.main.data.repository.AddressRepository
import app.main.ui.product.buy.address.autocomplete.AddressSuggestion
import app.main.ui.product.buy.address.autocomplete.AutocompleteAddressEvent
import app.main.ui.product.buy.address.autocomplete.AutocompleteAddressState
import app.main.ui.product.buy.address.autocomplete.ShippingAddressUpdated
import ch.ricardo.base.BaseViewModel
import ch.ricardo.data.models.request.address.ShippingAddress
import kotlinx.coroutines.CoroutineDispatcher

class AutocompleteAddressViewModel(
        dispatcher: CoroutineDispatcher,
        private val addressRepository: AddressRepository
) : BaseViewModel(dispatcher) {

    lateinit var args: AutocompleteAddressArgs
    lateinit var shippingAddress: ShippingAddress
    val events: EventLiveData<AutocompleteAddressEvent> = EventLiveData()
    val state: MutableLiveData<AutocompleteAddressState> = MutableLiveData()

    fun fetchAutoCompleteSuggestions(addressInput: String) {
        // Cancels the job held by the base class before a new query is launched.
        job?.cancel()
        launchSuspend {
            // Stays empty when the guard for the origin fails, such as StreetName with an empty
            // zip, so the shown suggestions are cleared.
            var suggestions = listOf<String>()
            val zip = shippingAddress.zip
            when (args.addressInputOrigin) {
                AddressInputOrigin.Zip -> {
                    if (addressInput.isNotEmpty()) {
                        suggestions = addressRepository.getZipSuggestions(addressInput)
                    }
                }
                AddressInputOrigin.City -> {
                    if (zip.isNotEmpty()) {
                        // City lookups use only the stored zip; the typed text is not sent, but it
                        // still becomes the searchTerm.
                        suggestions = addressRepository.getCitySuggestions(zip)
                    }
                }
                AddressInputOrigin.StreetName -> {
                    if (zip.isNotEmpty() && addressInput.isNotEmpty()) {
                        suggestions = addressRepository.getStreetSuggestions(addressInput, zip)
                    }
                }
            }
            // If state has never been given a value, value?.copy yields null and the fetched
            // suggestions are dropped.
            state.value = state.value?.copy(
                    searchTerm = addressInput,
                    addressSuggestions = suggestions.map { AddressSuggestion(addressInput, it) }
            )
        }
    }

    fun onSuggestionSelected(suggestion: String) {
        // Only the field that matches the origin changes; every other part of the address is kept.
        shippingAddress = when (args.addressInputOrigin) {
            AddressInputOrigin.Zip -> shippingAddress.copy(zip = suggestion)
            AddressInputOrigin.City -> shippingAddress.copy(city = suggestion)
            AddressInputOrigin.StreetName -> shippingAddress.copy(street = suggestion)
        }
        events.value = ShippingAddressUpdated(
                shippingAddress = shippingAddress
        )
    }
}
