/*
 * Retrofit declaration of a POST to assets/images, marked AuthRequired, that sends a
 * PictureRequest body and returns the raw Response of PictureResponse.
 */
package app.pictures

import app.net.interceptor.AuthRequired
import ch.ricardo.lanberel.steps.pictures.data.PictureRequest
import ch.ricardo.lanberel.steps.pictures.data.PictureResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface PictureUploadApi {

    @AuthRequired
    @POST("assets/images")
    suspend fun upload(@Body uploadRequest: PictureRequest): Response<PictureResponse>

}
