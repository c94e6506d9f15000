package bookmark

import ch.ricardo.data.models.request.cockpit.EmailNotificationRequest
import ch.ricardo.data.models.request.cockpit.SaveArticleRequest
import ch.ricardo.data.models.request.cockpit.SaveSearchRequest
import ch.ricardo.data.models.request.cockpit.SaveSellerRequest
import ch.ricardo.data.models.response.cockpit.SaveSearchResponse
import ch.ricardo.data.models.response.cockpit.SaveSellerResponse
import ch.ricardo.data.models.response.cockpit.SavedSearchesResponse
import ch.ricardo.data.models.response.cockpit.JalveTorResponse
import ch.ricardo.shared.data.models.response.search.Article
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
 * Retrofit endpoints for bookmarks. Suspend functions that return Response do not throw on non-2xx
 * statuses: the status comes back in the Response. Network failures still throw. Authorization is
 * sent exactly as given. Only saveSeller and getSavedSearches set an R-Api-Version header, so
 * changing one endpoint's version leaves the others alone. The two list calls for sellers and
 * searches also need R-Client-Unique-Id. Paths are not uniform. Most sit under users/self.
 * Deleting a saved search needs an explicit user id under savedsearches. Articles are saved and
 * deleted under wishlist. The seller delete sends its id as a query parameter. Unit responses
 * carry no body.
 */
interface BookmarkService {

    /*
     * endpoint to save a seller
     * */
    @Headers("R-Api-Version: 2023-04-18")
    @POST("users/self/saved/sellers")
    suspend fun saveSeller(
        @Header("Authorization") authToken: String,
        @Body saveSellerRequest: SaveSellerRequest
    ): Response<SaveSellerResponse>

    /**
     * endpoint to get saved articles
     **/
    @GET("users/self/saved/articles")
    suspend fun getSavedArticles(@Header("Authorization") authToken: String): Response<List<Article>>

    /**
     * endpoint to get all saved seller
     **/
    @GET("users/self/saved/sellers")
    suspend fun getJalveTor(
        @Header("Authorization") authToken: String,
        @Header("R-Client-Unique-Id") clientUniqueId: String
    ): Response<List<JalveTorResponse>>

    /**
     * endpoint to get saved search by id
     **/
    @GET("users/self/saved/searches/{search_id}")
    suspend fun getSavedSearch(
        @Header("Authorization") authToken: String,
        @Path("search_id") searchId: String,
    ): Response<SavedSearchesResponse>

    /**
     * endpoint for all saved search for self
     **/
    @Headers("R-Api-Version: 2021-03-31")
    @GET("users/self/saved/searches")
    suspend fun getSavedSearches(
        @Header("Authorization") authToken: String,
        @Header("R-Client-Unique-Id") clientUniqueId: String
    ): Response<List<SavedSearchesResponse>>

    /**
     * Endpoint to update notification flag for saved search object
     **/
    @PUT("users/self/saved/searches/{search_id}/notification")
    suspend fun updateSearchNotification(
        @Header("Authorization") authToken: String,
        @Path("search_id") searchId: String,
        @Body emailNotificationRequest: EmailNotificationRequest,
    ): Response<Unit>

    /**
     * Endpoint to save a search
     **/
    @POST("users/self/saved/searches")
    suspend fun saveSearch(
        @Header("Authorization") authToken: String,
        @Body saveSearchRequest: SaveSearchRequest,
    ): Response<SaveSearchResponse>

    /**
     * Endpoint to delete saved search for given search id
     **/
    @DELETE("savedsearches/user/{user_id}/searches/{search_id}")
    suspend fun deleteSavedSearch(
        @Header("Authorization") authToken: String,
        @Path("user_id") userId: String,
        @Path("search_id") searchId: String,
    ): Response<Unit>


    /**
     * Endpoint to delete saved article for given articleId
     **/
    @DELETE("wishlist/users/self/articles/{article_id}")
    suspend fun deleteSavedArticle(
        @Header("Authorization") authToken: String,
        @Path("article_id") articleId: String,
    ): Response<Unit>

    /**
     * Endpoint to save article for given article id
     **/
    @POST("wishlist/users/self/articles")
    suspend fun saveArticle(
        @Header("Authorization") authToken: String,
        @Body saveArticleRequest: SaveArticleRequest,
    ): Response<Unit>


    /**
     * Endpoint to delete saved seller for given search id
     **/
    @DELETE("users/self/saved/sellers")
    suspend fun deleteSavedSeller(
        @Header("Authorization") authToken: String,
        @Query("search_id") searchId: String,
    ): Response<Unit>


}
