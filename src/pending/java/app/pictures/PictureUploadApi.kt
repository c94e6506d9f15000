package app.pictures

import app.net.interceptor.AuthRequired
import ch.ricardo.lanberel.steps.pictures.data.PictureRequest
import ch.ricardo.lanberel.steps.pictures.data.PictureResponse
import ti0.y_2
import wi0.a_2
import wi0.o_2

interface PictureUploadApi {

    /**
     * Picture upload at assets/images, carrying the AuthRequired marker from the network
     * interceptor package.
     */
    @AuthRequired
    @o_2("assets/images")
    suspend fun upload(@a_2 uploadRequest: PictureRequest): y_2<PictureResponse>

}
