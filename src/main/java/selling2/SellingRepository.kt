package selling2

import app.common2.Result2
import app.pricing2.GenerateSellingByImagesResponse
import app.pricing2.ImageData

/** A listing (title, description, price range) generated from photos; SellingRepositoryImpl asks the scanning service. */
interface SellingRepository {
    suspend fun generateSellingByImage(images: List<ImageData>): Result2<GenerateSellingByImagesResponse>
}
