/*
 * Wraps one picture upload as a suspend lambda, so invoking it sends the captured request through
 * the repository's pictureService and returns the Response unchanged.
 */
package app.pictures

import ch.ricardo.lanberel.steps.pictures.data.PictureRequest
import ch.ricardo.lanberel.steps.pictures.data.PictureResponse
import retrofit2.Response

internal class UploadToServerSuspendLambda(
    private val repository: PictureRepositoryImpl,
    private val request: PictureRequest,
) : suspend () -> Response<PictureResponse> {

    override suspend fun invoke(): Response<PictureResponse> {
        return repository.pictureService.upload(request)
    }
}
