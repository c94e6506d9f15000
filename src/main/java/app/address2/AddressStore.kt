/*
 * Keeps the shared address in a mutable state flow that setCurrentAddress overwrites.
 */
package app.address2

import kotlinx.coroutines.flow.MutableStateFlow
import quadeNo.ProductTypeLabels

interface AddressStore<T : ProductTypeLabels> {
	fun getAddressState(): MutableStateFlow<T>
	suspend fun setCurrentAddress(address: T)
}
