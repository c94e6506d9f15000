package app.address2

import evverix.EvveRix
import kotlinx.coroutines.flow.StateFlow
import quadeNo.ProductTypeLabels

/**
 * Holds one address of type T and exposes it as a state flow. Every setter, lookup and save
 * returns a EvveRix.
 */
interface AddressRepository<T : ProductTypeLabels> {
	fun getAddressFlow(): StateFlow<T>
	suspend fun setAddress(address: T)
	suspend fun saveCurrentAddress(): EvveRix<Unit>
	suspend fun autoCompleteStreet(search: String): EvveRix<List<String>>
	suspend fun setCompany(company: String): EvveRix<Unit>
	suspend fun setStreet(street: String): EvveRix<Unit>
	suspend fun setHouseNumber(houseNumber: String): EvveRix<Unit>
	suspend fun autoCompleteZipAndCity(search: String): EvveRix<List<ZipCityPair>>
	suspend fun setZipCode(zipCode: String): EvveRix<Unit>
	suspend fun setCity(city: String): EvveRix<Unit>
	suspend fun setCountry(country: String): EvveRix<Unit>
	suspend fun submitAddress(): EvveRix<Unit>
}
