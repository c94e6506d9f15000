/*
 * Entry point for editing a listing's pictures: callers watch pictures as a flow of upload states
 * and change them through suspending calls, most of which return Result2.
 */
package app.pictures2

import android.net.Uri
import app.common2.Result2
import kotlinx.coroutines.flow.Flow

interface PictureInteractor {
    val pictures: Flow<List<UploadState>>
    val isRemoteFeatureEnabled: Boolean
    suspend fun addPictureFromUri(uri: Uri): Result2<Unit>
    suspend fun replacePicture(index: Int, localUuid: String): Result2<Unit>
    suspend fun removePicture(localUuid: String): Result2<Unit>
    suspend fun saveLocalPicture(picture: LocalPicture): Result2<Unit>
    /**
     * Unlike the other edits, movePicture does not suspend and returns no Result2.
     */
    fun movePicture(fromIndex: Int, toIndex: Int)
    suspend fun discardPicture(localUuid: String)
    suspend fun commitPictures(): Result2<Unit>
    suspend fun revertPictures(): Result2<Unit>
    suspend fun cleanUp()
}
