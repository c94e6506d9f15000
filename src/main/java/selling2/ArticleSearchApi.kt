/*
 * Declares one suspending call that submits image data and returns a wrapped selling response.
 */
package selling2

import app.common2.Result2
import app.pricing2.GenerateSellingByImagesResponse
import app.pricing2.ImageData

interface ArticleSearchApi {
    suspend fun searchByImages(
        imageData: List<ImageData>
    ): Result2<GenerateSellingByImagesResponse>
}
