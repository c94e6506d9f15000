/*
 * Uploads at most maxCount of the picked pictures at once in the given scope and waits for every
 * upload. Only the first Error result among them goes to the view model's error handler.
 */
package app.articles.ui

import android.net.Uri
import app.common2.Result2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class AddPicturesCoroutine(
    private val scopeData: CoroutineScope,
    private val uris: List<Uri>,
    private val maxCount: Int,
    private val viewModel: PictureViewModel
) {

    suspend fun run() {
        // With five URIs and maxCount 3, only the first three upload; any later Error results
        // after the first are ignored.
        uris
            .subList(0, if (uris.size > maxCount) maxCount else uris.size)
            .map { uri ->
                scopeData.async { UploadPictureCoroutine(viewModel, uri).run() }
            }.awaitAll()
            .filterIsInstance<Result2.Error>()
            .firstOrNull()?.let { result ->
                viewModel.handleError(result.error)
            }
    }

    class UploadPictureCoroutine(
        private val viewModel: PictureViewModel,
        private val uri: Uri
    ) {
        suspend fun run() = viewModel.interactor.addPictureFromUri(uri)
    }
}
