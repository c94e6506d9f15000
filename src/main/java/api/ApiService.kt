/*
 * Declares the Retrofit suspend calls that the data layer makes, each with a path relative to the
 * base URL of the Retrofit instance that creates it. Callers pass the whole Authorization value as
 * a string. All calls except isTorlazoPayment return Response<T>, so a non-2xx status comes back
 * as a value. A nullable @Header or @Query argument is left out of the request when it is null. A
 * null @Path value makes Retrofit throw before anything is sent.
 */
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
import ch.ricardo.data.models.request.address.ValidateAddressRequest
import ch.ricardo.data.models.request.bid.BidRequest
import ch.ricardo.data.models.request.checkout.CreateOrderRequest
import ch.ricardo.data.models.request.cockpit.SaveArticleRequest
import ch.ricardo.data.models.request.cockpit.SaveSearchRequest
import ch.ricardo.data.models.request.cockpit.SaveSellerRequest
import ch.ricardo.data.models.request.notifications.RegisterTokenRequest
import ch.ricardo.data.models.request.notifications.UnregisterTokenRequest
import ch.ricardo.data.models.request.order.MarkAsPaidRequest
import ch.ricardo.data.models.request.priceOffer.CreatePriceOfferRequest
import ch.ricardo.data.models.request.priceOffer.ReceivedPriceOfferRequest
import ch.ricardo.data.models.request.product.PostAnswerRequest
import ch.ricardo.data.models.request.product.PostQuestionRequest
import ch.ricardo.data.models.response.ArticleTranslationResponse
import ch.ricardo.data.models.response.checkout.Order
import ch.ricardo.data.models.response.checkout.TorlazoPaymentResponse
import ch.ricardo.data.models.response.cockpit.JalveTorResponse
import ch.ricardo.data.models.response.cockpit.SaveSearchResponse
import ch.ricardo.data.models.response.cockpit.SaveSellerResponse
import ch.ricardo.data.models.response.cockpit.SavedSearchesResponse
import ch.ricardo.data.models.response.logistics.AutoCompleteZipCityResponse
import ch.ricardo.data.models.response.notifications.EmailPreferenceModel
import ch.ricardo.data.models.response.notifications.PushPreferenceModel
import ch.ricardo.data.models.response.order.OrderDetailsResponse
import ch.ricardo.data.models.response.product.QuestionsAnswers
import ch.ricardo.data.models.response.search.Article
import ch.ricardo.data.models.response.sellerPaymentInfo.PaymentInfo
import ch.ricardo.data.models.response.solbeRa.SolbeRaResponse
import ch.ricardo.data.models.response.torlaZo.TorlazoResponse
import ch.ricardo.data.models.response.user.SellerContactDetailsResponse
import ch.ricardo.shared.data.models.response.bid.Bid
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The main API of the ch/ricardo/data repositories, written from their calls (the interface is absent from the
 * tree). Paths follow the interfaces elsewhere in the tree that declare the same calls (data/product/ProductService,
 * search/SearchApi, bookmark/BookmarkService, app/notifications2/NotificationApi, app/checkout/order/OrderService,
 * app/qna/data/QnAService, bid/BidService, torlazo/TorlaZoService); where none does, the path is named after the
 * call. Each call answers a Response that ApiErrorWrapper unwraps, but isTorlazoPayment, whose caller reads the
 * answer itself.
 */
interface ApiService {

    /**
     * There is no Authorization header; the credentials travel only in the LoginRequest body.
     */
    @POST("auth/login")
    suspend fun login(@Body body: LoginRequest): Response<LoginResponse>

    /**
     * This call is also unauthenticated, and the refresh data goes in the body.
     */
    @POST("auth/refresh")
    suspend fun refreshToken(@Body body: RefreshTokenRequest): Response<RefreshTokenResponse>

    /**
     * A null withBillingStatus drops the with_billing_status parameter entirely, which is not the
     * same request as sending false.
     */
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

    /**
     * There is no Authorization header, and Response<Unit> carries only the status.
     */
    @POST("users/confirm-email")
    suspend fun confirmEmail(@Body body: ConfirmEmailRequest): Response<Unit>

    /**
     * A null token sends the request without Authorization, but the client unique id header is
     * always sent.
     */
    @GET("home")
    suspend fun getHomeContent(
        @Header("Authorization") authToken: String?,
        @Header("R-Client-Unique-Id") clientUniqueId: String,
    ): Response<HomeResponse>

    /**
     * The campaign is fetched by the hash query parameter alone, with no headers.
     */
    @GET("marketing/campaign")
    suspend fun getCampaign(@Query("hash") hash: String): Response<MarketingCampaignResponse>

    /**
     * The whole category list comes in one call, with no paging and no token.
     */
    @GET("categories")
    suspend fun getCategories(): Response<List<Category>>

    /**
     * Retrofit percent-encodes articleId into the path, and the price_offer_id parameter is
     * omitted when priceOfferId is null.
     */
    @GET("listings/{id}")
    suspend fun getProduct(
        @Header("Authorization") authToken: String?,
        @Path("id") articleId: String,
        @Query("price_offer_id") priceOfferId: String?,
    ): Response<Product>

    /**
     * This uses the same listing id as getProduct, but the simple sub-path returns AuctionInfo
     * instead of a Product.
     */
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

    /**
     * offset, limit and exclude_promo_offer are always sent, and each nullable filter is dropped
     * when null. For example, a null query with categoryId "5" and all other filters null sends
     * only offset, limit, exclude_promo_offer and category_id.
     */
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

    /**
     * This repeats the search filters except the Authorization header and exclude_promo_offer, so
     * a filter added to search must be added here too if the facets should follow it.
     */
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

    /**
     * There is no Authorization header; a null query leaves only count as a parameter.
     */
    @GET("search/autocomplete")
    suspend fun autocomplete(
        @Header("R-Client-Unique-Id") clientUniqueId: String,
        @Query("query") query: String?,
        @Query("count") count: Int,
    ): Response<AutocompleteResult>

    /**
     * The bearerToken value is sent unchanged as Authorization, so any scheme prefix must already
     * be part of it.
     */
    @GET("translations/{id}")
    suspend fun translateArticle(
        @Header("Authorization") bearerToken: String,
        @Path("id") articleId: String,
    ): Response<ArticleTranslationResponse>

    /**
     * A non-null token is required, and the created Bid comes back.
     */
    @POST("bids")
    suspend fun placeBid(
        @Header("Authorization") authToken: String,
        @Body body: BidRequest,
    ): Response<Bid>

    /**
     * Response<Unit> has no body to read, so only the status tells whether the offer was created.
     */
    @POST("price_offers")
    suspend fun createPriceOffer(
        @Header("Authorization") accessToken: String,
        @Body body: CreatePriceOfferRequest,
    ): Response<Unit>

    /**
     * This PUTs the reply to an existing offer, addressed by offer_id.
     */
    @PUT("price_offers/{offer_id}")
    suspend fun respondToPriceOffer(
        @Header("Authorization") accessToken: String,
        @Path("offer_id") offerId: String,
        @Body body: ReceivedPriceOfferRequest,
    ): Response<Unit>

    /**
     * The token is non-null, since the path reads the signed-in user's own data under users/self.
     */
    @GET("users/self/questions_and_answers")
    suspend fun getSolbeRa(@Header("Authorization") authToken: String): Response<SolbeRaResponse>

    /**
     * Unlike getSolbeRa, the token is nullable here, so this call can go out without
     * Authorization.
     */
    @GET("listings/{id}/questions_and_answers")
    suspend fun getQuestionsAndAnswers(
        @Header("Authorization") authToken: String?,
        @Path("id") articleId: String,
    ): Response<List<QuestionsAnswers>>

    /**
     * The token is nullable as in the read above, and the question itself is in the body.
     */
    @POST("listings/{offer_id}/questions")
    suspend fun postQuestion(
        @Header("Authorization") authToken: String?,
        @Path("offer_id") offerId: String,
        @Body body: PostQuestionRequest,
    ): Response<Unit>

    /**
     * Both placeholders need non-null values; question_id picks the question under the offer that
     * the answer belongs to.
     */
    @POST("listings/{offer_id}/questions/{question_id}/answers")
    suspend fun postAnswer(
        @Header("Authorization") authToken: String?,
        @Path("offer_id") offerId: String,
        @Path("question_id") questionId: String,
        @Body body: PostAnswerRequest,
    ): Response<Unit>

    @Headers("R-Api-Version: 2021-03-31")
    @GET("users/self/saved/searches")
    suspend fun getSavedSearches(
        @Header("Authorization") authToken: String,
        @Header("R-Client-Unique-Id") clientUniqueId: String,
    ): Response<List<SavedSearchesResponse>>

    /**
     * userId is typed as nullable but fills a path placeholder, so a null value throws instead of
     * sending a request.
     */
    @GET("savedsearches/user/{user_id}/searches/{search_id}")
    suspend fun getSavedSearch(
        @Header("Authorization") authToken: String,
        @Path("search_id") searchId: String,
        @Path("user_id") userId: String?,
    ): Response<SavedSearchesResponse>

    /**
     * The same non-null user_id rule applies, and the search definition goes as the body.
     */
    @POST("savedsearches/user/{user_id}/searches")
    suspend fun saveSearch(
        @Header("Authorization") authToken: String,
        @Body cockpitRequest: SaveSearchRequest,
        @Path("user_id") userId: String?,
    ): Response<SaveSearchResponse>

    /**
     * Retrofit binds parameters by annotation name, so this argument order, which differs from
     * getSavedSearch, does not change the URL.
     */
    @PUT("savedsearches/user/{user_id}/searches/{search_id}")
    suspend fun editSavedSearch(
        @Header("Authorization") authToken: String,
        @Body cockpitRequest: SaveSearchRequest,
        @Path("user_id") userId: String?,
        @Path("search_id") searchId: String,
    ): Response<SaveSearchResponse>

    /**
     * Both ids fill the path, so a null userId fails here too.
     */
    @DELETE("savedsearches/user/{user_id}/searches/{search_id}")
    suspend fun deleteSavedSearch(
        @Header("Authorization") authToken: String,
        @Path("search_id") searchId: String,
        @Path("user_id") userId: String?,
    ): Response<Unit>

    /**
     * This pins its own version header; deleteSavedSeller and getJalveTor carry none.
     */
    @Headers("R-Api-Version: 2023-04-18")
    @POST("users/self/saved/sellers")
    suspend fun saveSeller(
        @Header("Authorization") authToken: String,
        @Body sellerRequest: SaveSellerRequest,
    ): Response<SaveSellerResponse>

    /**
     * The saved seller is removed through the search_id query parameter, not through a path
     * segment.
     */
    @DELETE("users/self/saved/sellers")
    suspend fun deleteSavedSeller(
        @Header("Authorization") authToken: String,
        @Query("search_id") id: String,
    ): Response<Unit>

    /**
     * This needs both the token and the client unique id header.
     */
    @GET("users/self/saved/sellers")
    suspend fun getJalveTor(
        @Header("Authorization") authToken: String,
        @Header("R-Client-Unique-Id") clientUniqueId: String,
    ): Response<List<JalveTorResponse>>

    /**
     * The wishlist entry is added with the article named in the body.
     */
    @POST("wishlist/users/self/articles")
    suspend fun saveArticle(
        @Header("Authorization") authToken: String,
        @Body saveArticleRequest: SaveArticleRequest,
    ): Response<Unit>

    /**
     * Removal names the article in the path, and no body is declared.
     */
    @DELETE("wishlist/users/self/articles/{article_id}")
    suspend fun deleteSavedArticle(
        @Header("Authorization") authToken: String,
        @Path("article_id") articleId: String,
    ): Response<Unit>

    /**
     * Saved articles are read from users/self/saved/articles, which is not the wishlist path that
     * saveArticle and deleteSavedArticle write to.
     */
    @GET("users/self/saved/articles")
    suspend fun getSavedArticles(@Header("Authorization") authToken: String): Response<List<Article>>

    /**
     * Email and push preferences share this path and differ only by the type value, while the
     * answer is always parsed as EmailPreferenceModel.
     */
    @GET("users/self/preferences")
    suspend fun getEmailPreferences(
        @Header("Authorization") authToken: String,
        @Query("type") preferenceType: String,
    ): Response<EmailPreferenceModel>

    /**
     * This PUTs to the same path with the type discriminator, and the full model is the body.
     */
    @PUT("users/self/preferences")
    suspend fun setEmailPreferences(
        @Header("Authorization") authToken: String,
        @Query("type") preferenceType: String,
        @Body body: EmailPreferenceModel,
    ): Response<Unit>

    /**
     * The request is the same as getEmailPreferences; only the declared response type is
     * different.
     */
    @GET("users/self/preferences")
    suspend fun getPushPreferences(
        @Header("Authorization") authToken: String,
        @Query("type") preferenceType: String,
    ): Response<PushPreferenceModel>

    /**
     * Push preferences go through the same PUT as setEmailPreferences, with PushPreferenceModel as
     * the body.
     */
    @PUT("users/self/preferences")
    suspend fun setPushPreferences(
        @Header("Authorization") authToken: String,
        @Query("type") preferenceType: String,
        @Body body: PushPreferenceModel,
    ): Response<Unit>

    /**
     * updateDevice sends the same request type to this path by PUT instead of POST.
     */
    @POST("notifications/register")
    suspend fun registerToken(
        @Header("Authorization") authToken: String,
        @Body body: RegisterTokenRequest,
    ): Response<Unit>

    /**
     * Unregistering has its own request type and path.
     */
    @POST("notifications/unregister")
    suspend fun unregisterToken(
        @Header("Authorization") authToken: String,
        @Body body: UnregisterTokenRequest,
    ): Response<Unit>

    /**
     * The path and body type match registerToken, but the method is PUT.
     */
    @PUT("notifications/register")
    suspend fun updateDevice(
        @Header("Authorization") authToken: String,
        @Body body: RegisterTokenRequest,
    ): Response<Unit>

    /**
     * The version header is pinned for order details only.
     */
    @Headers("R-Api-Version: 2019-10-23")
    @GET("users/self/orders/{order_id}")
    suspend fun getOrderDetails(
        @Header("Authorization") authToken: String,
        @Path("order_id") orderId: String,
    ): Response<OrderDetailsResponse>

    /**
     * Seller contact details are looked up by order id, not by a seller id.
     */
    @GET("users/self/orders/{order_id}/seller-contact")
    suspend fun getSellerContactDetails(
        @Header("Authorization") authToken: String,
        @Path("order_id") orderId: String,
    ): Response<SellerContactDetailsResponse>

    /**
     * The order id goes in the path and MarkAsPaidRequest in the body, and only the status comes
     * back.
     */
    @POST("users/self/orders/{order_id}/mark-as-paid")
    suspend fun markAsPaid(
        @Header("Authorization") authToken: String,
        @Path("order_id") orderId: String,
        @Body body: MarkAsPaidRequest,
    ): Response<Unit>

    /**
     * This returns a TorlazoResponse for the order named in the path.
     */
    @GET("users/self/orders/{order_id}/red-slip")
    suspend fun fetchTorlazo(
        @Header("Authorization") authToken: String,
        @Path("order_id") orderId: String,
    ): Response<TorlazoResponse>

    /**
     * The user is addressed by an explicit id in the path, not through users/self.
     */
    @GET("users/{user_id}/payment-info")
    suspend fun getPaymentInfo(
        @Header("Authorization") authToken: String,
        @Path("user_id") userId: String,
    ): Response<PaymentInfo>

    /**
     * The created Order comes back, and the token parameter is named bearerToken.
     */
    @POST("orders")
    suspend fun createOrder(
        @Header("Authorization") bearerToken: String,
        @Body request: CreateOrderRequest,
    ): Response<Order>

    /**
     * With no Response wrapper, Retrofit throws HttpException on a non-2xx status, so the caller
     * gets the failure as an exception.
     */
    @GET("users/{user_id}/torlazo-payment")
    suspend fun isTorlazoPayment(
        @Header("Authorization") bearerToken: String,
        @Path("user_id") userId: String,
    ): TorlazoPaymentResponse

    /**
     * Authorization is optional, and zip is non-null, so it is always sent as given.
     */
    @GET("logistics/autocomplete/zip-city")
    suspend fun autoCompleteZipCity(
        @Header("Authorization") auth: String?,
        @Query("zip") zip: String,
    ): Response<List<AutoCompleteZipCityResponse>>

    /**
     * Both street_name and zip are always sent, and the suggestions come back as plain strings.
     */
    @GET("logistics/autocomplete/street-name")
    suspend fun autoCompleteStreetName(
        @Header("Authorization") auth: String?,
        @Query("street_name") streetName: String,
        @Query("zip") zip: String,
    ): Response<List<String>>

    /**
     * Unlike the autocomplete calls, this one requires a token; the outcome can only be read from
     * the status, since there is no body.
     */
    @POST("logistics/address/validation")
    suspend fun validateAddress(
        @Header("Authorization") auth: String,
        @Body request: ValidateAddressRequest,
    ): Response<Unit>
}
