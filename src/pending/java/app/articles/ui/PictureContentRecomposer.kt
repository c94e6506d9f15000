/*
 * Holds the same arguments as PictureContentComposer plus an Int, and each call draws
 * PictureScreenBody with no skip check. The flag mask it passes comes from the stored
 * finalOnEndCallback, and the changed argument is never read.
 */
package app.articles.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.picturelist.PictureListState
import app.pictures2.UploadState
import kotlinx.coroutines.CoroutineScope

class PictureContentRecomposer : (Composer, Int) -> Unit {
    private val pictureState: PictureListState
    private val cover: UploadState?
    private val pictures: List<UploadState>?
    private val isBoosted: Boolean
    private val title: (String) -> Unit
    private val onAddPictureClick: (Int, Int) -> Unit
    private val invoke: () -> Unit
    private val onPictureRemove: (String) -> Unit
    private val getCurrentOnPictureEvent: (UploadState) -> Unit
    private val coroutineScope: CoroutineScope
    /**
     * An Int, used only to build the flag mask for PictureScreenBody.
     */
    private val finalOnEndCallback: Int

    /**
     * Only stores its arguments, and nothing is checked or copied.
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
        coroutineScope: CoroutineScope,
        finalOnEndCallback: Int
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
        this.finalOnEndCallback = finalOnEndCallback
    }

    override fun invoke(composer: Composer, changed: Int) {
        // The lowest bit is set before updateChangedFlags, so a stored 8 goes in as 9 and a stored
        // 9 stays 9.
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
            updateChangedFlags(finalOnEndCallback or 1)
        )
    }
}
