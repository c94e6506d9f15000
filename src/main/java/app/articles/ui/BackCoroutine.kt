/*
 * Leaving the screen commits the pictures outside edit mode and reverts them inside it.
 */
package app.articles.ui

suspend fun backCoroutine(viewModel: PictureViewModel) {
    if (!viewModel.isEditMode) {
        viewModel.interactor.commitPictures()
    } else {
        viewModel.interactor.revertPictures()
    }
}
