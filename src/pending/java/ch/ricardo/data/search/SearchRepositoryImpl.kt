/*
 * Adapts the search repository contract to the remote API: each of the three methods reads the
 * client unique id from the device manager, runs one ApiService call inside
 * ApiErrorWrapper.wrapApiError and returns its result. Only search also reads the auth token from
 * the session manager. The two facet and autocomplete calls send no token. The class keeps no
 * state between calls, so the methods may be called in any order.
 */
package ch.ricardo.data.search

import api.ApiService
import ch.ricardo.data.api.util.ApiErrorWrapper
import ch.ricardo.data.models.response.search.AutocompleteResult
import ch.ricardo.data.models.response.search.CategoryFacetResponse
import ch.ricardo.data.models.response.search.SearchResult
import device.DeviceManager
import repository.SearchRepository
import session.UserSessionManager

/**
 * The three constructor collaborators are the only dependencies. The session manager is used only
 * by search; the device manager is used by every method.
 */
class SearchRepositoryImpl(
    private val userSessionManager: UserSessionManager,
    private val apiService: ApiService,
    private val deviceManager: DeviceManager
) : SearchRepository {

    /**
     * Passes every filter argument through to ApiService.search by name and unchanged. Null
     * filters are forwarded as null, and offset and limit are not checked or clamped here, so any
     * paging rules belong to the API or the caller.
     */
    override suspend fun search(
        query: String?,
        offset: Int,
        limit: Int,
        excludePromoOffer: Boolean,
        offerTypes: String?,
        sellerNickname: String?,
        sortingType: Int?,
        categoryId: String?,
        itemConditions: String?,
        shippings: String?,
        range: String?,
        zipCode: String?,
        priceMin: Int?,
        priceMax: Int?,
        listingType: Int?,
        sellerType: String?,
        paymentMethod: String?,
        availabilities: String?,
        searchExclude: String?,
        searchOneOf: String?,
        searchFullMatch: String?,
        languages: String?
    ): SearchResult {
        // Both values are read before the wrapped block, so any failure while reading them happens
        // outside ApiErrorWrapper.wrapApiError.
        val authToken = userSessionManager.getAuthToken()
        val clientUniqueId = deviceManager.getClientUniqueId()
        return ApiErrorWrapper.wrapApiError {
            apiService.search(
                authToken = authToken,
                clientUniqueId = clientUniqueId,
                query = query,
                offset = offset,
                limit = limit,
                excludePromoOffer = excludePromoOffer,
                offerTypes = offerTypes,
                sellerNickname = sellerNickname,
                sortingType = sortingType,
                categoryId = categoryId,
                itemConditions = itemConditions,
                shippings = shippings,
                range = range,
                zipCode = zipCode,
                priceMin = priceMin,
                priceMax = priceMax,
                listingType = listingType,
                sellerType = sellerType,
                paymentMethod = paymentMethod,
                availabilities = availabilities,
                searchExclude = searchExclude,
                searchOneOf = searchOneOf,
                searchFullMatch = searchFullMatch,
                languages = languages
            )
        }
    }

    /**
     * Takes the same filters as search except paging and excludePromoOffer, so a caller can
     * request category facets for the result set that an equal search would produce.
     */
    override suspend fun getCategoriesFacet(
        query: String?,
        offerTypes: String?,
        sellerNickname: String?,
        sortingType: Int?,
        categoryId: String?,
        itemConditions: String?,
        shippings: String?,
        range: String?,
        zipCode: String?,
        priceMin: Int?,
        priceMax: Int?,
        listingType: Int?,
        sellerType: String?,
        paymentMethod: String?,
        availabilities: String?,
        searchExclude: String?,
        searchOneOf: String?,
        searchFullMatch: String?,
        languages: String?
    ): CategoryFacetResponse {
        val clientUniqueId = deviceManager.getClientUniqueId()
        return ApiErrorWrapper.wrapApiError {
            // Paging is fixed at offset 0 and limit 1, whatever the caller is paging through. No
            // auth token is sent, unlike search.
            apiService.getCategoriesFacet(
                clientUniqueId = clientUniqueId,
                query = query,
                offset = 0,
                limit = 1,
                offerTypes = offerTypes,
                sellerNickname = sellerNickname,
                sortingType = sortingType,
                categoryId = categoryId,
                itemConditions = itemConditions,
                shippings = shippings,
                range = range,
                zipCode = zipCode,
                priceMin = priceMin,
                priceMax = priceMax,
                listingType = listingType,
                sellerType = sellerType,
                paymentMethod = paymentMethod,
                availabilities = availabilities,
                searchExclude = searchExclude,
                searchOneOf = searchOneOf,
                searchFullMatch = searchFullMatch,
                languages = languages
            )
        }
    }

    /**
     * The query and count are forwarded unchanged with only the client unique id attached. Because
     * no auth token is sent, suggestions do not depend on the session.
     */
    override suspend fun autocomplete(query: String?, count: Int): AutocompleteResult {
        val clientUniqueId = deviceManager.getClientUniqueId()
        return ApiErrorWrapper.wrapApiError {
            apiService.autocomplete(
                clientUniqueId = clientUniqueId,
                query = query,
                count = count
            )
        }
    }
}
