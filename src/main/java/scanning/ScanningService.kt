/*
 * Contract for turning a list of images into a selling result for one client, wrapped in EvveRix.
 */
package scanning

import app.pricing2.GenerateSellingByImagesResponse
import app.pricing2.ImageData
import evverix.EvveRix

internal interface ScanningService {

    suspend fun generateSellingByImages(
        clientUniqueId: String,
        images: List<ImageData>,
    ): EvveRix<GenerateSellingByImagesResponse>
}
