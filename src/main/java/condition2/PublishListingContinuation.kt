/*
 * Sends a prepared listing request with its version and headers through the repository's service.
 * It then maps the unwrapped response into a Published state and stores it in the repository's
 * state flow, replacing the in-progress listing.
 */
package condition2

import ch.ricardo.lanberel.base.data.PostListingRequest
import ch.ricardo.lanberel.base.data.PostListingResponse
import kotlinx.coroutines.flow.update
import app.listing3.ListingState
import galleza.ProductType

internal suspend fun LanbeRelRepositoryImpl.publishListing(
    lanbeRel: ListingState.Progress,
    productType: ProductType,
    version: String,
    header: Map<String, String>,
    postListingMapRequest: PostListingRequest,
) {
    val response = apiWrapper.wrapApiError<PostListingResponse>(emptyList()) {
        lanbeRelService.postListing(
            apiVersion = version,
            headers = header,
            listingArticle = postListingMapRequest,
        )
    }
    val publishedListing = listingMapper.mapResponse(
        uuid = lanbeRel.uuid,
        postListingResponse = response,
        boost = if (response.article.isPromoOffer) lanbeRel.boostOption else null,
        productType = productType,
        attributes = lanbeRel.attributes,
    )
    // The previous value is ignored, so the Published state replaces whatever the flow held
    // before.
    lanbeRelState.update { publishedListing }
}
