/*
 * Runs each ProductTypeService call inside the user session's withToken, which supplies the access
 * token. Each call is wrapped in wrapApiError, always with an empty list as its argument.
 */
package listing.productType

import app.apierror.ApiErrorWrapper
import app.user.UserSession
import ch.ricardo.lanberel.steps.productType.data.ProductTypeResponse
import ch.ricardo.lanberel.steps.productType.data.ProductTypeSuggestionsResponse

class ProductTypeRemoteDataSourceImpl(
    private val userSessionManager: UserSession,
    private val wrapper: ApiErrorWrapper,
    private val service: ProductTypeService
) : ProductTypeRemoteDataSource {

    override suspend fun getAllProductTypes(): List<ProductTypeResponse> = userSessionManager.withToken { accessToken ->
        wrapper.wrapApiError(emptyList()) {
            service.fetchProductTypes(accessToken)
        }
    }

    override suspend fun getSuggestions(
        searchText: String,
        buildCategoryKey: String?
    ): ProductTypeSuggestionsResponse = userSessionManager.withToken { accessToken ->
        wrapper.wrapApiError(emptyList()) {
            // Search text and category key are forwarded unchanged, so a null category reaches the
            // service as null.
            service.fetchProductTypeSuggestions(accessToken, searchText, buildCategoryKey)
        }
    }
}
