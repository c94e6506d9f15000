/*
 * Calls hide on the picture list state from a suspending context.
 */
package ui.details

import app.pictures.PictureListState

private suspend fun TempWebViewEffect(pictureListState: PictureListState) {
    pictureListState.hide()
}
