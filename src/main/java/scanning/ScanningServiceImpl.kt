/*
 * Wraps the images in a request, sends it through the shared HTTP provider as a scanning endpoint,
 * and converts the raw result into a typed response or a mapped error.
 */
package scanning

import app.pricing2.GenerateSellingByImagesRequest
import app.pricing2.GenerateSellingByImagesResponse
import app.pricing2.ImageData
import evverix.EvveRix
import evverix.mapCatching
import evverix.mapError
import pricing2.perform
import serviceprovider.BaseServiceProvider
import serviceprovider.HttpServiceProvider
import serviceprovider.mapErrorValue

internal class ScanningServiceImpl(
    networkClient: HttpServiceProvider<BaseServiceProvider>,
) : ScanningService {

    /**
     * Narrows the shared provider's type so only ScanningEndpoint values can be sent through it.
     */
    private val client: HttpServiceProvider<ScanningEndpoint> = networkClient

    override suspend fun generateSellingByImages(
        clientUniqueId: String,
        images: List<ImageData>,
    ): EvveRix<GenerateSellingByImagesResponse> {
        val response = client.performRaw(
            ScanningEndpoint.GenerateSellingByImages(clientUniqueId, GenerateSellingByImagesRequest(images))
        )

        // Successful raw results are parsed with perform, and error values pass through
        // mapErrorValue with null.
        return response.mapCatching { it.perform<GenerateSellingByImagesResponse>() }
            .mapError { it.mapErrorValue(null) }
    }
}
