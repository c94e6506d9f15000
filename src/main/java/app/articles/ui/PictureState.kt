package app.articles.ui

import app.picture.edit.PictureEditionUiModel
import app.pictures2.UploadState
import app.ui.overlay.ListingContent
import app.ui.overlay.MessageState
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/**
 * The pictures step: the pictures in their order (the first is the cover), the picture being edited (turned) or
 * the cover being chosen, and the step's errors.
 */
data class PictureState(
    val usePhotoPicker: Boolean,
    val pictures: List<UploadState> = emptyList(),
    val errors: PersistentList<MessageState> = persistentListOf(),
    val isLoading: Boolean = false,
    val coverEdition: UploadState? = null,
    val pictureEdition: PictureEditionUiModel? = null,
    val dialog: MessageState? = null,
) : ListingContent {
    /** A picture still being copied or uploaded. */
    val isUploading: Boolean get() = pictures.any { it is UploadState.Copying || it is UploadState.Uploading }

    fun canSubmit(): Boolean = pictures.isNotEmpty() && !isUploading
}
