/*
 * Declares the two directions of publishing a listing: building the post request and extra headers
 * from an in-progress form, and turning the server's post response back into a published listing
 * state.
 */
package condition2

import ch.ricardo.lanberel.base.data.AttributeRequest
import ch.ricardo.lanberel.base.data.PostListingRequest
import ch.ricardo.lanberel.base.data.PostListingResponse
import app.listing3.ListingState
import app.pictures2.UploadState
import boost.SimpleBoost
import galleza.ProductType

/**
 * Maps between the listing form state and the listing API's requests and responses.
 */
internal interface LanbeRelMapper {

    fun mapResponse(
        uuid: String,
        postListingResponse: PostListingResponse,
        boost: SimpleBoost?,
        productType: ProductType,
        attributes: Map<String, Set<String>>,
    ): ListingState.Published

    fun toPostListingRequest(
        lanbeRel: ListingState.Progress,
        pictures: List<UploadState>,
        attributes: List<AttributeRequest>,
    ): PostListingRequest

    /**
     * Returns only header pairs derived from the form state; the API version header is passed
     * separately.
     */
    fun toHeaders(lanbeRel: ListingState.Progress): Map<String, String>
}
