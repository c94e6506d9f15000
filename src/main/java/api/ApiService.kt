package api

import ch.ricardo.authentication.RefreshTokenResponse
import ch.ricardo.data.models.request.auth.RefreshTokenRequest
import ch.ricardo.data.models.request.login.LoginRequest
import ch.ricardo.data.models.request.user.AvatarUploadRequest
import ch.ricardo.data.models.request.user.ConfirmEmailRequest
import ch.ricardo.data.models.response.categories.Category
import ch.ricardo.data.models.response.home.HomeResponse
import ch.ricardo.data.models.response.login.LoginResponse
import ch.ricardo.data.models.response.marketing.MarketingCampaignResponse
import ch.ricardo.shared.data.models.response.product.AuctionInfo
import ch.ricardo.shared.data.models.response.product.Product
import ch.ricardo.shared.data.models.response.product.SimilarArticles
import ch.ricardo.data.models.response.search.AutocompleteResult
import ch.ricardo.data.models.response.search.CategoryFacetResponse
import ch.ricardo.data.models.response.search.SearchResult
import ch.ricardo.data.models.response.user.AvatarUploadResponse
import ch.ricardo.data.models.response.user.UserResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The main API of the ch/ricardo/data repositories, written from their calls (the interface is absent from the
 * tree). Paths follow the interfaces elsewhere in the tree that declare the same calls (data/product/ProductService,
 * search/SearchApi); each call answers a Response that ApiErrorWrapper unwraps.
 * Not complete yet: the calls of the user, sign-in, home, marketing, article and search repositories only; the others
 * (bookmark, checkout, address, orders, notifications, questions, price offers, bids, translation) are still to come.
 */
interface ApiService {

    @POST("auth/login")
    suspend fun login(@Body body: LoginRequest): Response<LoginResponse>

    @POST("auth/refresh")
    suspend fun refreshToken(@Body body: RefreshTokenRequest): Response<RefreshTokenResponse>

    @GET("users/self")
    suspend fun getUser(
        @Header("Authorization") authToken: String,
        @Query("with_billing_status") withBillingStatus: Boolean?,
    ): Response<UserResponse>

    @POST("users/self/avatar")
    suspend fun uploadAvatar(
        @Header("Authorization") authHeader: String,
        @Body body: AvatarUploadRequest,
    ): Response<AvatarUploadResponse>

    @POST("users/confirm-email")
    suspend fun confirmEmail(@Body body: ConfirmEmailRequest): Response<Unit>

    @GET("home")
    suspend fun getHomeContent(
        @Header("Authorization") authToken: String?,
        @Header("R-Client-Unique-Id") clientUniqueId: String,
    ): Response<HomeResponse>

    @GET("marketing/campaign")
    suspend fun getCampaign(@Query("hash") hash: String): Response<MarketingCampaignResponse>

    @GET("categories")
    suspend fun getCategories(): Response<List<Category>>

    @GET("listings/{id}")
    suspend fun getProduct(
        @Header("Authorization") authToken: String?,
        @Path("id") articleId: String,
        @Query("price_offer_id") priceOfferId: String?,
    ): Response<Product>

    @GET("listings/{id}/simple")
    suspend fun getAuctionInfo(
        @Header("Authorization") authToken: String?,
        @Path("id") articleId: String,
    ): Response<AuctionInfo>

    @GET("listings/{article_id}/similar")
    suspend fun getSimilarArticles(
        @Header("Authorization") authToken: String?,
        @Header("R-Client-Unique-Id") clientUniqueId: String,
        @Path("article_id") articleId: String,
        @Query("count") count: Int,
    ): Response<SimilarArticles>

    @GET("search")
    suspend fun search(
        @Header("Authorization") authToken: String?,
        @Header("R-Client-Unique-Id") clientUniqueId: String,
        @Query("query") query: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("exclude_promo_offer") excludePromoOffer: Boolean,
        @Query("offer_types") offerTypes: String?,
        @Query("seller_nickname") sellerNickname: String?,
        @Query("sorting_type") sortingType: Int?,
        @Query("category_id") categoryId: String?,
        @Query("item_conditions") itemConditions: String?,
        @Query("shippings") shippings: String?,
        @Query("range") range: String?,
        @Query("zip_code") zipCode: String?,
        @Query("price_min") priceMin: Int?,
        @Query("price_max") priceMax: Int?,
        @Query("listing_type") listingType: Int?,
        @Query("seller_type") sellerType: String?,
        @Query("payment_method") paymentMethod: String?,
        @Query("availabilities") availabilities: String?,
        @Query("search_exclude") searchExclude: String?,
        @Query("search_one_of") searchOneOf: String?,
        @Query("search_full_match") searchFullMatch: String?,
        @Query("languages") languages: String?,
    ): Response<SearchResult>

    @GET("search/categoriesfacet")
    suspend fun getCategoriesFacet(
        @Header("R-Client-Unique-Id") clientUniqueId: String,
        @Query("query") query: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("offer_types") offerTypes: String?,
        @Query("seller_nickname") sellerNickname: String?,
        @Query("sorting_type") sortingType: Int?,
        @Query("category_id") categoryId: String?,
        @Query("item_conditions") itemConditions: String?,
        @Query("shippings") shippings: String?,
        @Query("range") range: String?,
        @Query("zip_code") zipCode: String?,
        @Query("price_min") priceMin: Int?,
        @Query("price_max") priceMax: Int?,
        @Query("listing_type") listingType: Int?,
        @Query("seller_type") sellerType: String?,
        @Query("payment_method") paymentMethod: String?,
        @Query("availabilities") availabilities: String?,
        @Query("search_exclude") searchExclude: String?,
        @Query("search_one_of") searchOneOf: String?,
        @Query("search_full_match") searchFullMatch: String?,
        @Query("languages") languages: String?,
    ): Response<CategoryFacetResponse>

    @GET("search/autocomplete")
    suspend fun autocomplete(
        @Header("R-Client-Unique-Id") clientUniqueId: String,
        @Query("query") query: String?,
        @Query("count") count: Int,
    ): Response<AutocompleteResult>
}
