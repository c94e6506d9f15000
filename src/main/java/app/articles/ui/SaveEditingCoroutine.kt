/*
 * Applies a pending rotation by replacing the edited picture, then either clears the errors or
 * reports the failure.
 */
package app.articles.ui

import app.common2.ApiErrorBody
import app.common2.Result2

suspend fun saveEditingCoroutine(viewModel: PictureViewModel) {
    val pictureEdition = viewModel.state.value.content.pictureEdition
    if (pictureEdition == null) {
        viewModel.resetErrors()
        return
    }
    val absoluteAngle = pictureEdition.absoluteAngle
    // A whole number of turns such as 720 leaves the picture unchanged, so nothing is replaced.
    if (absoluteAngle % 360 == 0) {
        viewModel.resetErrors()
        return
    }
    // The angle is reduced to one turn: 450 sends 90, while -90 stays -90 because Kotlin's
    // remainder keeps the sign.
    when (val result = viewModel.interactor.replacePicture(
        absoluteAngle % 360,
        pictureEdition.picture.localUuid
    )) {
        is Result2.Success -> viewModel.resetErrors()
        is Result2.Error -> {
            val error = result.error
            if (error is ApiErrorBody) {
                viewModel.handleError(error)
            }
        }
    }
}
