/*
 * Keeps the address in one in-memory state flow seeded with the initial address; setting an equal
 * value emits nothing to collectors.
 */
package app.address2

import kotlinx.coroutines.flow.MutableStateFlow
import quadeNo.ProductTypeLabels

class DefaultAddressStore<T : ProductTypeLabels>(initialAddress: T) : AddressStore<T> {
	private val addressState: MutableStateFlow<T>

	init {
		this.addressState = MutableStateFlow(initialAddress)
	}

	override fun getAddressState(): MutableStateFlow<T> = addressState

	override suspend fun setCurrentAddress(address: T) {
		addressState.value = address
	}
}
