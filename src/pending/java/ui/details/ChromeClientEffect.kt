/*
 * Sets the chooser to photo-or-gallery, then shows the picture list state from a suspending
 * context.
 */
package ui.details

import app.pictures.PictureListState
import app.ui.ChooserType
import androidx.compose.runtime.MutableState

private suspend fun ChromeClientEffect(pictureListState: PictureListState, chooserType: MutableState<ChooserType>) {
    chooserType.value = ChooserType.PHOTO_OR_GALLERY
    pictureListState.show()
}
