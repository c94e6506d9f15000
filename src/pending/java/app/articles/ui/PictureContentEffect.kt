/*
 * Runs pictureState.loadPictures() as a suspending effect body and leaves the scope it is given
 * unused.
 */
package app.articles.ui

import app.picturelist.PictureListState
import kotlinx.coroutines.CoroutineScope

class PictureContentEffect(private val pictureState: PictureListState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(effectScope: CoroutineScope) {
        pictureState.loadPictures()
    }
}
