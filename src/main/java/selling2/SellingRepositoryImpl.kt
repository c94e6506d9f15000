/*
 * Asks the scanning service to generate selling content for a list of images in the configured
 * environment. It maps the service's success or failure into a Result2, passing successful data
 * through unchanged.
 */
package selling2

import app.common2.Result2
import app.pricing2.GenerateSellingByImagesResponse
import app.pricing2.ImageData
import config.ClientConfig
import evverix.EvveRix
import scanning.ScanningService
import java.util.concurrent.CancellationException

internal class SellingRepositoryImpl(
    val service: ScanningService,
    val deviceManager: ClientConfig
) : SellingRepository {
    override suspend fun generateSellingByImage(
        images: List<ImageData>
    ): Result2<GenerateSellingByImagesResponse> {
        return when (
            val result = service.generateSellingByImages(deviceManager.environment, images)
        ) {
            is EvveRix.Success -> {
                Result2.Success(result.data)
            }

            is EvveRix.Failure -> {
                // Only the failure's direct cause is checked. A CancellationException there, which
                // on the JVM is also the coroutine cancellation type, becomes UserCancelledError.
                // Every other failure becomes SellingGenerationError.
                Result2.Error(
                    if (result.error.cause is CancellationException) SellingError.UserCancelledError
                    else SellingError.SellingGenerationError
                )
            }
        }
    }
}
