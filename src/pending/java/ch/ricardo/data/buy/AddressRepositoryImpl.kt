/*
 * Serves address validation and zip, city and street suggestions by passing the session's auth
 * token into ApiService calls run through ApiErrorWrapper.
 */
package ch.ricardo.data.buy

import api.ApiService
import app.shared.data.repository.AddressRepository
import app.shared.data.session.UserSessionManager
import ch.ricardo.data.api.util.ApiErrorWrapper
import ch.ricardo.data.exceptions.UserNotLoggedInException
import ch.ricardo.data.models.request.address.ShippingAddress
import ch.ricardo.data.models.request.address.ValidateAddressRequest

class AddressRepositoryImpl(
  private val userSessionManager: UserSessionManager,
  private val apiService: ApiService
) : AddressRepository {

  override suspend fun validateAddress(address: ShippingAddress) {
    // Validation stops with UserNotLoggedInException when no token is stored, before any request
    // is sent.
    val authToken = userSessionManager.getAuthToken() ?: throw UserNotLoggedInException
    ApiErrorWrapper.callWithoutResult {
      apiService.validateAddress(authToken, ValidateAddressRequest("soft", address))
    }
  }

  /**
   * Keeps each zip once, in first-seen order, because several lookup results can share a zip.
   */
  override suspend fun autocompleteZip(zip: String): List<String> {
    // Unlike validation, the token is passed on even when getAuthToken returns null.
    val authToken = userSessionManager.getAuthToken()
    return ApiErrorWrapper.call {
      apiService.autocompleteZip(authToken, zip)
    }.map { it.zip }.distinct()
  }

  /**
   * Uses the same zip lookup as autocompleteZip but keeps each result's city, so a zip matching
   * two cities yields both.
   */
  override suspend fun autocompleteCity(zip: String): List<String> {
    val authToken = userSessionManager.getAuthToken()
    return ApiErrorWrapper.call {
      apiService.autocompleteZip(authToken, zip)
    }.map { it.city }.distinct()
  }

  override suspend fun autocompleteStreetName(streetName: String, zip: String): List<String> {
    val authToken = userSessionManager.getAuthToken()
    return ApiErrorWrapper.call {
      apiService.autocompleteStreetName(authToken, zip, streetName)
    }
  }
}
