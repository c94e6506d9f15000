/*
 * Implements shipping address editing on top of the common address interactor. Each setter turns
 * one field change into an updateAddress call on a copied address. Verification checks the fields
 * locally before asking the remote data source. The last address that passed the remote check is
 * cached in memory, so checking the same address again makes no network call.
 */
package checkout.shipping2

import address3.RemoteDataSource
import errors3.InvalidAddressError
import app.address.ShippingAddress as ShippingAddress2
import app.address2.AddressStore
import app.address2.CommonAddressInteractor
import evverix.EvveRix
import evverix.mapCatching

class ShippingAddressInteractorImpl(
    addressStore: AddressStore<ShippingAddress2>,
    addressService: RemoteDataSource
) : CommonAddressInteractor<ShippingAddress2>(addressStore, addressService),
    ShippingAddressInteractor {

    /**
     * Null until a remote check succeeds, so the first complete address is always sent to the
     * remote source.
     */
    private var lastVerifiedAddress: ShippingAddress2? = null

    override suspend fun setStreet(street: String): EvveRix<Unit> =
        updateAddress { it.copy(primaryAddressLine = street) }

    override suspend fun setHouseNumber(houseNumber: String) =
        updateAddress { it.copy(streetNumber = houseNumber) }

    override suspend fun setZipCode(zipCode: String) =
        updateAddress { it.copy(zipCode = zipCode) }

    override suspend fun updateLastName(lastName: String) =
        updateAddress { it.copy(lastName = lastName) }

    override suspend fun updateFirstName(firstName: String) =
        updateAddress { it.copy(firstName = firstName) }

    override suspend fun setCity(city: String) =
        updateAddress { it.copy(city = city) }

    override suspend fun setCountry(country: String) =
        updateAddress { it.copy(country = country) }

    // The shipping address has no company line: the address stays as it is.
    override suspend fun setCompany(company: String): EvveRix<Unit> =
        updateAddress { it }

    /**
     * Submitting needs no remote step here and always succeeds.
     */
    override suspend fun submitAddress(): EvveRix<Unit> {
        return EvveRix.Success(Unit)
    }

    override suspend fun verifyAddress(address: ShippingAddress2): EvveRix<Unit> {
        // Any blank required field fails at once, with no network call. For example, a city made
        // only of spaces gives InvalidAddressError.
        return if (address.firstName.isBlank() || address.lastName.isBlank() ||
            address.streetNumber.isBlank() || address.zipCode.isBlank() ||
            address.city.isBlank() || address.primaryAddressLine.isBlank()
        ) {
            EvveRix.Failure(InvalidAddressError)
        } else if (address == lastVerifiedAddress) {
            // Already verified, skip the remote check
            EvveRix.Success(Unit)
        } else {

            // The lambda caches the address and yields Unit, the type that verifyAddress returns.
            addressService.submitForm(address).mapCatching { lastVerifiedAddress = address }
        }
    }

    /**
     * Seeds the stored address through setAddress.
     */
    suspend fun initialiseAddress(address: ShippingAddress2) {
        setAddress(address)
    }
}
