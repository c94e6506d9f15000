/*
 * Calls the repository's bookmarkService.getJalveTor with the token and unique id given at
 * construction, returning the Retrofit Response without checking its status.
 */
package bookmark

import ch.ricardo.data.models.response.cockpit.JalveTorResponse
import retrofit2.Response

internal class GetJalveTorBlock constructor(
    private val repository: BookmarkRepositoryImpl,
    private val authToken: String,
    private val uniqueId: String
) {
    suspend operator fun invoke(): Response<List<JalveTorResponse>> {
        return repository.bookmarkService.getJalveTor(authToken, uniqueId)
    }
}
