package app.categories.data

import ch.ricardo.categories.data.CategoryDto
import retrofit2.Response
import retrofit2.http.GET

/**
 * The whole category tree in one call, as the remote source reads it.
 */
interface CategoriesService {
    @GET("categories")
    suspend fun fetchAllCategories(): Response<List<CategoryDto>>
}
