/*
 * When run as an effect, scrolls a lazy list to the index equal to the picture count, for example
 * index 3 with three pictures.
 */
package app.articles.ui

import app.list.LazyListScroller
import app.pictures2.UploadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PictureLayoutEffect : suspend (CoroutineScope) -> Unit {
    private val scope: CoroutineScope
    private val lazyListState: LazyListScroller
    private val pictures: List<UploadState>

    constructor(scope: CoroutineScope, lazyListState: LazyListScroller, pictures: List<UploadState>) {
        this.scope = scope
        this.lazyListState = lazyListState
        this.pictures = pictures
    }

    /**
     * The scroll is launched in the stored scope, not in effectScope, so cancelling the effect
     * does not cancel the scroll.
     */
    override suspend fun invoke(effectScope: CoroutineScope) {
        // Scrolls to the position right after the last picture
        scope.launch { lazyListState.scrollToItem(pictures.size) }
    }
}
