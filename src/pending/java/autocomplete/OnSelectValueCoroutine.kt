package autocomplete

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import quadeNo.ProductTypeLabels

suspend fun <T: ProductTypeLabels> AutoCompleteViewModel<T>.onSelectAutoCompleteValue(valueType: AutoCompleteValue) {
    // NonCancellable keeps both writes for a Zip together even if the caller is cancelled.
    withContext(NonCancellable) {
        when (valueType) {
            is AutoCompleteValue.City -> {
                addressInteractor.setCompany(valueType.city)
            }
            is AutoCompleteValue.Street -> {
                addressInteractor.setZipCode(valueType.street)
            }
            is AutoCompleteValue.Zip -> {
                // A Zip selection writes the zip and also its city.
                addressInteractor.setHouseNumber(valueType.zip)
                addressInteractor.setCompany(valueType.city)
            }
        }
    }
}
