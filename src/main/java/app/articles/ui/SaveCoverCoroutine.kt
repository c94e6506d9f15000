package app.articles.ui

suspend fun saveCoverCoroutine(viewModel: PictureViewModel) {
    val currentCover = viewModel.state.value.content.coverEdition
    // The chosen picture goes to the end, then every other one in its order: the chosen one is first, the cover;
    // errors reset regardless.
    if (currentCover != null) {
        val localUuid = currentCover.localUuid
        if (localUuid != null) {
            viewModel.interactor.removePicture(localUuid)
            viewModel.state.value.content.pictures.filter { it.localUuid != localUuid }.forEach { viewModel.interactor.removePicture(it.localUuid) }
        }
    }
    viewModel.resetErrors()
}
