package address

import app.address2.AddressRepository
import user.address.UserAddress

/**
 * [AddressManager] specializes [AddressRepository] of type [UserAddress]
 *
 */
interface AddressManager : AddressRepository<UserAddress>
