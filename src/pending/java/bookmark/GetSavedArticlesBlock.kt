/*
 * Fetches saved articles via the repository's bookmarkService with the token given at
 * construction; the Retrofit Response comes back unchecked.
 */
package bookmark

import ch.ricardo.shared.data.models.response.search.Article
import retrofit2.Response

internal class GetSavedArticlesBlock constructor(
    private val repository: BookmarkRepositoryImpl,
    private val authToken: String
) {
    suspend operator fun invoke(): Response<List<Article>> {
        return repository.bookmarkService.getSavedArticles(authToken)
    }
}
