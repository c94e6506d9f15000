/*
 * Drives an autocomplete screen for the one address field named by inputOrigin. On creation it
 * reads the repository's current address, shows that field's value as the search term, and then
 * loads the first suggestions for it. After that, onInput fetches suggestions for each new query,
 * while onSelect and clearInput write values back to the repository through the extension
 * functions. Fields other than street, zip and city get an empty term and never receive
 * suggestions.
 */
package autocomplete

import address2.AddressField
import app.address2.AddressRepository
import app.base.compose.BaseComposeViewModel
import app.base.compose.launchWithDefaultHandler
import app.ui.overlay.ViewState
import evverix.getOrDefault
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import quadeNo.ProductTypeLabels

class AutoCompleteViewModel<T : ProductTypeLabels>(
    dispatcher: CoroutineDispatcher,
    val inputOrigin: AddressField,
    val addressInteractor: AddressRepository<T>
) : BaseComposeViewModel<Unit, AutoCompleteContent>(dispatcher) {

    private var lookup: Job? = null

    init {
        // The state must exist before the launch below, because updateLabel copies from it.
        viewState = MutableStateFlow(ViewState(content = AutoCompleteContent()))
        launchWithDefaultHandler {
            val state = addressInteractor.getAddressFlow().value
            val label = when(inputOrigin) {
                AddressField.STREET_NAME -> state.iconUrl
                AddressField.ZIP_CODE -> state.description
                AddressField.CITY -> state.name
                else -> ""
            }

            // Shows the term at once, before the suggestion call returns.
            updateLabel(label)

            val suggestions = autoCompleteValues(label)
            viewState.value = ViewState(
                content = AutoCompleteContent(searchTerm = label, autoCompleteValues = suggestions)
            )
        }
    }

    /**
     * A failed repository call gives an empty list through getOrDefault. Zip and city share one
     * lookup: a zip field shows each result as a Zip pair, and a city field shows only its city.
     */
    suspend fun autoCompleteValues(input: String): List<AutoCompleteValue> = when(inputOrigin) {
        AddressField.STREET_NAME -> addressInteractor.autoCompleteStreet(input).getOrDefault(emptyList())
            .map { AutoCompleteValue.Street(it) }
        AddressField.ZIP_CODE -> addressInteractor.autoCompleteZipAndCity(input).getOrDefault(emptyList())
            .map { AutoCompleteValue.Zip(it.zip, it.city) }
        AddressField.CITY -> addressInteractor.autoCompleteZipAndCity(input).getOrDefault(emptyList())
            .map { AutoCompleteValue.City(it.city) }
        else -> emptyList()
    }

    /** The screen's calls (written from AutoCompleteScreen's): a new input replaces the lookup still waiting. */
    fun onInput(query: String) {
        // Cancelling during onInputChange's delay drops that query before any lookup is made.
        lookup?.cancel()
        lookup = launchWithDefaultHandler { onInputChange(query) }
    }

    fun onSelect(value: AutoCompleteValue) {
        // Only input lookups are held in lookup, so a new onInput never cancels this job or
        // clearInput's job.
        launchWithDefaultHandler { onSelectAutoCompleteValue(value) }
    }

    fun clearInput() {
        // Saves searchTerm as it stands. onInput never changes searchTerm, so this is the value
        // set at creation.
        launchWithDefaultHandler { onDone() }
    }

    private fun updateLabel(label: String) {
        viewState.update {
            it.copy(content = it.content.copy(searchTerm = label))
        }
    }
}
