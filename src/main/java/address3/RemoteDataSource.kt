package address3

import app.address.ShippingAddress as ShippingAddress2
import evverix.EvveRix

/**
 * Every call suspends and reports its outcome as a EvveRix.
 */
interface RemoteDataSource {

    suspend fun fetchList(zipCode: String, city: String): EvveRix<List<String>>

    suspend fun fetchDetails(id: String): EvveRix<AutoCompleteZipCityResponseList>

    suspend fun submitForm(address: ShippingAddress2): EvveRix<Unit>
}
