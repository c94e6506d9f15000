/*
 * Declares the UserAddress repository contract, adding a setter for the additional address line
 * that returns EvveRix.
 */
package address

import app.address2.AddressRepository
import evverix.EvveRix
import user.address.UserAddress

/**
 * [AddressManager] specializes [AddressRepository] of type [UserAddress]
 *
 */
interface AddressManager : AddressRepository<UserAddress> {
    suspend fun setAdditionalAddress(additionalAddress: String): EvveRix<Unit>
}
