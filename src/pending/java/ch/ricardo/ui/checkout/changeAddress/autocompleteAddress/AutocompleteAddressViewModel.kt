/*
 * Backs an address autocomplete screen for one field of a shipping address, and args.origin picks
 * which field. Input text becomes zip, city or street suggestions from AddressRepository, which
 * are published as SuggestionsState. A picked value is copied into shippingAddress and announced
 * as AddressChanged. Both args and shippingAddress must be set before either method runs.
 */
package ch.ricardo.ui.checkout.changeAddress.autocompleteAddress

import addresses.AddressRepository
import androidx.lifecycle.MutableLiveData
import autocomplete.AddressChanged
import autocomplete.AddressEvent
import autocomplete.InputSuggestion
import autocomplete.SuggestionsState
import ch.ricardo.base.BaseViewModel
import ch.ricardo.data.models.request.address.ShippingAddress
import events.EventLiveData
import kotlinx.coroutines.CoroutineDispatcher

class AutocompleteAddressViewModel(
    dispatcher: CoroutineDispatcher,
    private val addressRepository: AddressRepository
) : BaseViewModel(dispatcher) {

    lateinit var args: AutocompleteAddressArgs
    lateinit var shippingAddress: ShippingAddress

    val addressEvents = EventLiveData<AddressEvent>()
    val suggestionsState = MutableLiveData<SuggestionsState?>()

    fun fetchAutoCompleteSuggestions(addressInput: String) {
        // Cancels the job held in fetchJob, if there is one, before a new fetch is launched.
        fetchJob?.cancel()
        var suggestions: List<String> = emptyList()
        launch {
            val city = shippingAddress.city
            when (args.origin) {
                AddressInputOrigin.Zip -> if (addressInput.isNotEmpty()) {
                    suggestions = addressRepository.fetchZips(addressInput)
                }
                // City suggestions are queried with the stored city, not with addressInput.
                AddressInputOrigin.City -> if (city.isNotEmpty()) {
                    suggestions = addressRepository.fetchCities(city)
                }
                AddressInputOrigin.StreetName -> if (city.isNotEmpty() && addressInput.isNotEmpty()) {
                    suggestions = addressRepository.fetchStreets(addressInput, city)
                }
            }

            // Replaced only when a state already exists, so while the value is null the result is
            // dropped. If the branch condition failed, for example empty input for Zip, an empty
            // list is published.
            suggestionsState.value =
                suggestionsState.value?.let {
                    SuggestionsState(addressInput, suggestions.map { sug -> InputSuggestion(addressInput, sug) })
                }
        }
    }

    fun updateAddressField(newText: String) {
        val updatedAddress =
            when (args.origin) {
                AddressInputOrigin.Zip -> shippingAddress.copy(zip = newText)
                AddressInputOrigin.City -> shippingAddress.copy(
                    city = newText
                )
                AddressInputOrigin.StreetName -> shippingAddress.copy(
                    street = newText
                )
            }
        // Stored before the event is sent so that AddressChanged carries the updated address.
        this.shippingAddress = updatedAddress
        addressEvents.value = AddressChanged(shippingAddress)
    }
}
