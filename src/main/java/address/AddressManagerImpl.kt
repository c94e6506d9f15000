package address

import address3.RemoteDataSource as CommonAddressService
import app.address2.AddressStore
import app.address2.CommonAddressInteractor
import app.user.service.UserService
import evverix.EvveRix
import mfa.enrollment.models.UpdateUserAddressRequest
import user.address.UserAddress

/**
 * Default implementation of [AddressManager].
 * This implementation extends [CommonAddressInteractorImpl] with the specific services for handling user [UserAddress]
 * @property [addressStore] store of type [AddressStore] including [UserAddress].
 * @property [addressService] common address service of type [CommonAddressService].
 * @property [userService] service of type [UserService].
 *
 */
class AddressManagerImpl(
    addressStore: AddressStore<UserAddress>,
    addressService: CommonAddressService,
    private val userService: UserService,
) : CommonAddressInteractor<UserAddress>(addressStore, addressService), AddressManager {

    /**
     * Each setter edits one field through updateAddress and leaves the other fields as they were.
     */
    // The own address has no company line: the address stays as it is.
    override suspend fun setCompany(company: String) = updateAddress { it }

    override suspend fun setAdditionalAddress(additionalAddress: String) = updateAddress { it.copy(secondaryAddressLine = additionalAddress) }

    override suspend fun setStreet(street: String) = updateAddress { it.copy(primaryAddressLine = street) }

    override suspend fun setHouseNumber(houseNumber: String) = updateAddress { it.copy(streetNumber = houseNumber) }

    override suspend fun setZipCode(zipCode: String) = updateAddress { it.copy(zipCode = zipCode) }

    override suspend fun setCity(city: String) = updateAddress { it.copy(city = city) }

    /**
     * @see [AddressManager.setCountry]
     */
    override suspend fun setCountry(country: String) = updateAddress { it.copy(country = country) }

    /**
     * Submits address to the user data by a service call, using the address state,
     * of type [UserAddress] stored in the address state.
     *
     */
    override suspend fun submitAddress(): EvveRix<Unit> {
        // Reads the state once, so edits made after this point are not sent.
        val addressState = getAddressFlow().value
        // The request carries six fields. Company is not among them, so setCompany has no effect
        // on what is submitted.
        val addressRequest = addressState.mapToUpdateAddressRequest()
        // The service result is returned as is, so failures reach the caller as a EvveRix and
        // are not thrown.
        return userService.updateAddress(addressRequest)
    }

    /**
     * extension function to map from an [UserAddress] model to an [UpdateUserAddressRequest] model
     *
     */
    private fun UserAddress.mapToUpdateAddressRequest(): UpdateUserAddressRequest {
        return UpdateUserAddressRequest(
            primaryAddressLine,
            secondaryAddressLine,
            streetNumber,
            zipCode,
            city,
            country,
        )
    }
}
