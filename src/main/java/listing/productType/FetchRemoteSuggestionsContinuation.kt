/*
 * Fetches remote suggestions for a search text and optional category key, caches them with their
 * insert id under those inputs, and returns them.
 */
package listing.productType

import app.common2.Result2
import galleza.ProductType

suspend fun ProductTypeRepositoryImpl.fetchRemoteSuggestions(
    searchText: String,
    buildCategoryKey: String?
): Result2<List<ProductType>> {
    val response = remoteDataSource.getSuggestions(searchText, buildCategoryKey)
    val (suggestions, insertId) = mapper.mapSuggestions(response)
    localDataSource.putSuggestions(searchText, buildCategoryKey, suggestions, insertId)
    return Result2.Success(suggestions)
}
