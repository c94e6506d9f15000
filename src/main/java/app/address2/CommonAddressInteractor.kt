/*
 * Handles address state shared by repository implementations: changes go to the store, whose state
 * flow callers observe, and lookups go to the remote data source. Subclasses must supply the field
 * setters and submitAddress.
 */
package app.address2

import address3.RemoteDataSource
import evverix.EvveRix
import evverix.mapCatching
import kotlinx.coroutines.flow.StateFlow
import quadeNo.ProductTypeLabels

abstract class CommonAddressInteractor<T : ProductTypeLabels>(
	private val addressStore: AddressStore<T>,
	protected val addressService: RemoteDataSource
) : AddressRepository<T> {
	/**
	 * Starts as the store's value at construction; only setAddress changes it afterwards.
	 */
	private var currentAddress: T

	init {
		this.currentAddress = addressStore.getAddressState().value
	}

	/**
	 * Always returns Success once the store write returns.
	 */
	override suspend fun saveCurrentAddress(): EvveRix<Unit> {
		addressStore.setCurrentAddress(currentAddress)
		return EvveRix.Success(Unit)
	}

	override fun getAddressFlow(): StateFlow<T> = addressStore.getAddressState()

	override suspend fun setAddress(address: T) {
		currentAddress = address
		addressStore.setCurrentAddress(address)
	}

	/**
	 * Street suggestions are scoped by the stored address's description, not the local copy.
	 */
	override suspend fun autoCompleteStreet(search: String): EvveRix<List<String>> = addressService.fetchList(
		addressStore.getAddressState().value.description,
		search,
	)

	override suspend fun autoCompleteZipAndCity(search: String): EvveRix<List<ZipCityPair>> = addressService.fetchDetails(search)
		.mapCatching { response -> response.items.map { ZipCityPair(it.zip, it.city) } }

	// Stores the transformed stored address; the locally kept current address is left as it is.
	suspend fun updateAddress(function: (T) -> T): EvveRix<Unit> {
		val updated = function(addressStore.getAddressState().value)
		addressStore.setCurrentAddress(updated)
		return EvveRix.Success(Unit)
	}
}
