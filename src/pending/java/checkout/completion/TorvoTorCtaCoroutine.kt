package checkout.completion

import app.ui.PictureListState
import kotlinx.coroutines.CoroutineScope

// Suspending block launched from the TorvoTor bottom bar buttons.
class TorvoTorCtaCoroutine(val pictureListState: PictureListState) : suspend (CoroutineScope) -> Unit {

    /**
     * pictureListState.hide runs in the coroutine that launched this block.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        pictureListState.hide()
    }
}
