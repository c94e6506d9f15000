package app.pictures

import ch.ricardo.lanberel.steps.pictures.data.PictureRequest
import ch.ricardo.lanberel.steps.pictures.data.PictureResponse
import ti0.y_2

/**
 * Wraps the upload as a suspend lambda so the caller decides when it runs.
 */
class UploadToServerSuspendLambda(
    private val repository: PictureRepositoryImpl,
    private val request: PictureRequest,
) : suspend () -> y_2<PictureResponse> {

    override suspend fun invoke(): y_2<PictureResponse> {
        return repository.pictureService.upload(request)
    }
}
