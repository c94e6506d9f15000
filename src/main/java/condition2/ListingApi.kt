/*
 * Declares the authenticated Retrofit POST to selling/listings, carrying an API version header,
 * any extra headers such as the AI ones, and the listing request body.
 */
package condition2

import ch.ricardo.lanberel.base.data.PostListingRequest
import ch.ricardo.lanberel.base.data.PostListingResponse
import app.net.interceptor.AuthRequired
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST

internal interface ListingApi {

    @AuthRequired
    @POST("selling/listings")
    suspend fun postListing(
        @Header("R-Api-Version") apiVersion: String,
        @HeaderMap headers: Map<String, String>,
        @Body listingArticle: PostListingRequest,
    ): Response<PostListingResponse>
}
