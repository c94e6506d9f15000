/*
 * Holds the arguments for PictureScreenBody so they can be passed as a (Composer, Int) -> Unit and
 * called later. Each call either skips to the end of its group or draws the body again with every
 * stored value.
 */
package app.articles.ui

import androidx.compose.runtime.Composer
import app.picturelist.PictureListState
import app.pictures2.UploadState
import kotlinx.coroutines.CoroutineScope

class PictureContentComposer : (Composer, Int) -> Unit {
    private val pictureState: PictureListState
    private val cover: UploadState?
    private val pictures: List<UploadState>?
    private val isBoosted: Boolean
    private val title: (String) -> Unit
    private val onAddPictureClick: (Int, Int) -> Unit
    /**
     * A no-argument callback handed on to PictureScreenBody; it is a field, separate from the
     * invoke method below.
     */
    private val invoke: () -> Unit
    private val onPictureRemove: (String) -> Unit
    private val getCurrentOnPictureEvent: (UploadState) -> Unit
    private val coroutineScope: CoroutineScope

    /**
     * Only stores its arguments, and cover and pictures may be null and are handed on as they are.
     */
    constructor(
        pictureState: PictureListState,
        cover: UploadState?,
        pictures: List<UploadState>?,
        isBoosted: Boolean,
        title: (String) -> Unit,
        onAddPictureClick: (Int, Int) -> Unit,
        invoke: () -> Unit,
        onPictureRemove: (String) -> Unit,
        getCurrentOnPictureEvent: (UploadState) -> Unit,
        coroutineScope: CoroutineScope
    ) : super() {
        this.pictureState = pictureState
        this.cover = cover
        this.pictures = pictures
        this.isBoosted = isBoosted
        this.title = title
        this.onAddPictureClick = onAddPictureClick
        this.invoke = invoke
        this.onPictureRemove = onPictureRemove
        this.getCurrentOnPictureEvent = getCurrentOnPictureEvent
        this.coroutineScope = coroutineScope
    }

    /**
     * The incoming changed mask is used only for the skip test, and the body call passes its own
     * fixed flag value rather than changed.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Skip recomposition when nothing has changed
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            PictureScreenBody(
                pictureState,
                cover,
                pictures,
                isBoosted,
                title,
                onAddPictureClick,
                invoke,
                onPictureRemove,
                getCurrentOnPictureEvent,
                coroutineScope,
                composer,
                1073742408
            )
        }
    }
}
