/*
 * Builds a listing draft from photos. Each uri is loaded as a bitmap, compressed to JPEG and
 * Base64-encoded, and all the images are sent to SellingRepository in one call. The response
 * becomes a SellingResultState, either generated content or an error state, wrapped in
 * Result2.Success, while repository failures pass through unchanged.
 */
package app.filter

import android.graphics.Bitmap
import android.net.Uri
import android.util.Base64
import ai.selling.ui.PriceRange
import ai.selling.ui.SellingResultState
import app.common2.Result
import app.common2.Result2
import app.pricing2.ImageData
import app.similar.DefaultResultState
import app.similar.SellingGenerationError
import selling2.SellingRepository
import java.io.ByteArrayOutputStream

internal class SellingInteractorImpl(
    private val sellingRepository: SellingRepository,
    private val imageManager: ImageSearchSource,
) : SellingInteractor {

    /**
     * An unreadable uri is dropped rather than failing the whole request, so two uris with one
     * unreadable image send a single ImageData.
     */
    override suspend fun generateSellingByImage(uris: List<Uri>): Result2<SellingResultState> {
        // Images that cannot be read or are empty are left out
        val images = uris.mapNotNull { uri ->
            val fileName = imageManager.getFileName(uri)

            (imageManager.fetchBitmapForEdit(uri) as? Result.Success)?.value
                ?.let { ByteArrayOutputStream().also { out -> it.compress(Bitmap.CompressFormat.JPEG, 90, out) }.toByteArray() }
                ?.takeIf { it.isNotEmpty() }
                ?.let { imageBytes ->
                    val encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT)
                    // The mime type matches the JPEG compression used above.
                    ImageData(base64Image = encodedImage, mimeType = "image/jpeg")
                }
        }

        // The repository is called even when no image survived, and it then receives an empty
        // list.
        return when (val result = sellingRepository.generateSellingByImage(images)) {
            is Result2.Success -> {
                val sellingData = result.data
                Result2.Success(
                    when {
                        // Generated content takes precedence over errors, and when both are null
                        // the generic DefaultResultState is used. A missing price range leaves
                        // prices null.
                        sellingData.generatedContent != null -> SellingResultState.SellingResultContentState(
                            title = sellingData.generatedContent.title,
                            description = sellingData.generatedContent.description,
                            prices = sellingData.generatedContent.priceRange?.let { priceRange ->
                                PriceRange(from = priceRange.from, to = priceRange.to)
                            },
                            loadingToSelling = false,
                        )

                        // Absent error title or description messages become empty strings.
                        sellingData.errors != null -> SellingResultState.Error(
                            SellingGenerationError(
                                titleMessage = sellingData.errors.errorTitle?.message.orEmpty(),
                                description = sellingData.errors.errorDescription?.message.orEmpty(),
                            )
                        )

                        else -> SellingResultState.Error(DefaultResultState)
                    }
                )
            }
            is Result2.Error -> result
        }
    }

}
