/*
 * Re-saves a failed upload; the argument must be a LocalPicture or the cast throws, and only
 * ApiErrorBody errors reach handleError.
 */
package app.articles.ui

import app.common2.ApiErrorBody
import app.common2.Result2
import app.pictures2.LocalPicture
import app.pictures2.UploadState

suspend fun retryCoroutine(viewModel: PictureViewModel, pictureToRetry: UploadState) {
    val result = viewModel.interactor.saveLocalPicture(pictureToRetry as LocalPicture)
    if (result is Result2.Error) {
        val error = result.error
        if (error is ApiErrorBody) {
            viewModel.handleError(error)
        }
    }
}
