/*
 * Declares the Retrofit suspend endpoints for saved articles, covering reads of filters and of
 * pages of saved articles, and adding or removing an article on the user's wishlist.
 */
package saved.bookmark

import ch.ricardo.article.saved.data.FilterGroupsResponse
import ch.ricardo.article.saved.data.SaveArticleRequest
import ch.ricardo.article.saved.data.SavedArticleResponse
import network.Endpoint
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SavedArticlesApi {
    @Endpoint
    @GET("saved-articles/filters")
    suspend fun getSavedArticleFilters(): Response<FilterGroupsResponse>

    @Endpoint
    @DELETE("wishlist/users/self/articles/{article_id}")
    suspend fun deleteWishlistArticle(@Path("article_id") articleId: String): Response<Unit>

    @Endpoint
    @POST("wishlist/users/self/articles")
    suspend fun saveArticle(@Body saveArticleRequest: SaveArticleRequest): Response<Unit>

    @Endpoint
    @GET("saved-articles")
    suspend fun getSavedArticles(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("status_id") statusId: String?,
        @Query("category_id") categoryId: String?,
    ): Response<SavedArticleResponse>
}
