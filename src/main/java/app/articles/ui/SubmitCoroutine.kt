/*
 * Commits the pictures and passes only ApiErrorBody failures to handleError; success and other
 * errors leave the view model untouched.
 */
package app.articles.ui

import app.common2.ApiErrorBody
import app.common2.Result2

suspend fun submitCoroutine(viewModel: PictureViewModel) {
    val result = viewModel.interactor.commitPictures()
    if (result is Result2.Error) {
        val error = result.error
        if (error is ApiErrorBody) {
            viewModel.handleError(error)
        }
    }

}
