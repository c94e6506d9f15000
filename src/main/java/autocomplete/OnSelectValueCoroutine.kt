/*
 * Saves a picked suggestion to the repository under NonCancellable, so the write finishes even if
 * the launching job is cancelled. A Zip suggestion sets both the zip code and the city, so the two
 * fields keep the pair that one lookup result gave.
 */
package autocomplete

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import quadeNo.ProductTypeLabels

suspend fun <T: ProductTypeLabels> AutoCompleteViewModel<T>.onSelectAutoCompleteValue(valueType: AutoCompleteValue) {
    withContext(NonCancellable) {
        when (valueType) {
            is AutoCompleteValue.City -> {
                addressInteractor.setCity(valueType.city)
            }
            is AutoCompleteValue.Street -> {
                addressInteractor.setStreet(valueType.street)
            }
            is AutoCompleteValue.Zip -> {
                addressInteractor.setZipCode(valueType.zip)
                addressInteractor.setCity(valueType.city)
            }
        }
    }
}
