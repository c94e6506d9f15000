/*
 * Extends the shipping address repository with first-name and last-name setters and a
 * whole-address check, each returning an EvveRix result.
 */
package checkout.shipping2

import app.address.ShippingAddress as ShippingAddress2
import app.address2.AddressRepository
import evverix.EvveRix

interface ShippingAddressInteractor : AddressRepository<ShippingAddress2> {
    suspend fun updateLastName(lastName: String): EvveRix<Unit>
    suspend fun updateFirstName(firstName: String): EvveRix<Unit>
    suspend fun verifyAddress(address: ShippingAddress2): EvveRix<Unit>
}
