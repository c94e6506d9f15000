/*
 * Holds the picture being edited and its total rotation angle for the listing overlay.
 */
package app.picture.edit

import app.ui.overlay.ListingContent
import app.pictures2.UploadState

data class PictureEditionUiModel(
    val picture: UploadState,
    val absoluteAngle: Int
) : ListingContent
