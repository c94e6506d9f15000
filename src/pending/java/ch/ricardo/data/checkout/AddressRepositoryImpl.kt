/*
 * Serves checkout address autocompletion and validation by reading the session's auth token and
 * calling the API through ApiErrorWrapper. The city and zip lookups send the same zip-based
 * request and differ only in which field of each result they keep.
 */
package ch.ricardo.data.checkout

import api.ApiService
import ch.ricardo.data.api.util.ApiErrorWrapper
import ch.ricardo.data.exceptions.UserNotLoggedInException
import ch.ricardo.data.models.request.address.ShippingAddress
import ch.ricardo.data.models.request.address.ValidateAddressRequest
import repository.AddressRepository
import session.UserSessionManager

class AddressRepositoryImpl(
    private val userSessionManager: UserSessionManager,
    private val apiService: ApiService
) : AddressRepository {

    /**
     * Several results can share a city, so distinct collapses them: results (a, X) and (b, X)
     * yield just [X], in first-seen order.
     */
    override suspend fun autocompleteCity(
        zip: String
    ): List<String> =
        userSessionManager.getAuthToken().let { token ->
            ApiErrorWrapper.wrapApiError {
                apiService.autoCompleteZipCity(
                    auth = token,
                    zip = zip
                )
            }.map { it.city }.distinct()
        }

    /**
     * Same request as autocompleteCity, but keeps each result's zip, deduplicated in first-seen
     * order.
     */
    override suspend fun autocompleteZip(
        zip: String
    ): List<String> =
        userSessionManager.getAuthToken().let { token ->
            ApiErrorWrapper.wrapApiError {
                apiService.autoCompleteZipCity(
                    auth = token,
                    zip = zip
                )
            }.map { it.zip }.distinct()
        }

    /**
     * Returns the API's street list as received, without deduplication.
     */
    override suspend fun autocompleteStreetName(
        streetName: String,
        zip: String
    ): List<String> =
        userSessionManager.getAuthToken().let { token ->
            ApiErrorWrapper.wrapApiError {
                apiService.autoCompleteStreetName(
                    auth = token,
                    streetName = streetName,
                    zip = zip
                )
            }
        }

    /**
     * Unlike the lookups, this throws UserNotLoggedInException before any request when no token
     * exists. The empty-body wrapper means success is signalled only by returning normally.
     */
    override suspend fun validateAddress(address: ShippingAddress) {
        val token = userSessionManager.getAuthToken() ?: throw UserNotLoggedInException
        ApiErrorWrapper.wrapEmptyBodyApiCall {
            apiService.validateAddress(auth = token, request = ValidateAddressRequest("soft", address))
        }
    }
}
