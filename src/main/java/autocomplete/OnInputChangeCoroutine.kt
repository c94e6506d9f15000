/*
 * Waits, loads suggestions for the query and replaces only the suggestion list, leaving the search
 * term unchanged.
 */
package autocomplete

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import quadeNo.ProductTypeLabels

suspend fun <T: ProductTypeLabels> AutoCompleteViewModel<T>.onInputChange(
    query: String
) {
    // A newer onInput cancels this job during the wait.
    delay(250L)
    val suggestions = autoCompleteValues(query)
    viewState.update { currentState ->
        currentState.copy(
            content = currentState.content.copy(
                autoCompleteValues = suggestions
            )
        )
    }
}
