package app.articles.ui

suspend fun saveCoverCoroutine(viewModel: PictureViewModel) {
    val currentCover = (viewModel.state.value.content as PictureState).coverEdition
    // Removes only a cover edition with a local uuid; errors reset regardless.
    if (currentCover != null) {
        val localUuid = currentCover.localUuid
        if (localUuid != null) {
            viewModel.interactor.removePicture(localUuid)
        }
    }
    viewModel.resetErrors()
}
