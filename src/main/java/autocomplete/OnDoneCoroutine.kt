/*
 * Saves the stored search term to the repository field that matches inputOrigin, and does nothing
 * for other fields. NonCancellable lets the write finish even if the launching job is cancelled.
 */
package autocomplete

import address2.AddressField
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import quadeNo.ProductTypeLabels

suspend fun <T: ProductTypeLabels> AutoCompleteViewModel<T>.onDone() {
    withContext(NonCancellable) {
        val label = viewState.value.content.searchTerm

        when (inputOrigin) {
            AddressField.STREET_NAME -> addressInteractor.setStreet(label)
            AddressField.ZIP_CODE -> addressInteractor.setZipCode(label)
            AddressField.CITY -> addressInteractor.setCity(label)
            else -> Unit
        }
    }
}
