/*
 * Removing a picture only forwards its id to the interactor's discardPicture.
 */
package app.articles.ui

suspend fun deletePictureCoroutine(viewModel: PictureViewModel, pictureId: String) {
    viewModel.interactor.discardPicture(pictureId)
}
