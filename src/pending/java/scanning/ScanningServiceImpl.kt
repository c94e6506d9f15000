package scanning

import app.pricing2.GenerateSellingByImagesRequest
import app.pricing2.GenerateSellingByImagesResponse
import app.pricing2.ImageData
import calls.body
import errors2.ApiError
import errors2.ErrorModel
import http.isSuccess
import evverix.EvveRix
import evverix.mapCatching
import evverix.mapError
import serviceprovider.ErrorMappingLambda
import serviceprovider.HttpServiceProvider
import serviceprovider.JsonServiceProvider

internal class ScanningServiceImpl(
    networkClient: JsonServiceProvider,
) : ScanningService {

    /**
     * Narrows the JSON provider to the typed scanning endpoint interface.
     */
    private val client: HttpServiceProvider<ScanningEndpoint> = networkClient

    override suspend fun generateSellingByImages(
        clientUniqueId: String,
        images: List<ImageData>,
    ): EvveRix<GenerateSellingByImagesResponse> {
        val response = client.performRaw(
            ScanningEndpoint.GenerateSellingByImages(clientUniqueId, GenerateSellingByImagesRequest(images))
        )

        // Anything thrown inside, such as a body that fails to parse or an ApiError, becomes a
        // failed result. That result then goes through the shared error mapping.
        return response.mapCatching {
            when (it.status.isSuccess()) {
                true -> it.body<GenerateSellingByImagesResponse>()
                // A non-success response body is read as ErrorModel and raised as ApiError.
                false -> throw ApiError(it.body<ErrorModel>())
            }
        }.mapError(ErrorMappingLambda(null, null))
    }
}
