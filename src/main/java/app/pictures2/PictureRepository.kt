package app.pictures2

import android.net.Uri
import app.common2.Result2
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Source of truth for all listing pictures
 */
internal interface PictureRepository {
    val pictures: List<UploadState>
    val picturesFlow: MutableStateFlow<List<UploadState>>

    suspend fun addPicture(index: Int, localUuid: String): Result2<Unit>
    suspend fun removePicture(localUuid: String): Result2<Unit>
    /**
     * movePicture and discardPicture do not suspend, unlike the other edits.
     */
    fun movePicture(fromIndex: Int, toIndex: Int)
    suspend fun addPictureFromUri(localUuid: String, uri: Uri): Result2<Unit>
    suspend fun mapPictures(items: List<UploadState>, mapper: suspend (UploadState) -> UploadState): Result2<Unit>
    suspend fun saveLocalPicture(picture: LocalPicture): Result2<Unit>
    /**
     * Both commit steps are typed to always succeed, so callers need no failure branch.
     */
    fun prepareCommit(): Result2.Success<Unit>
    fun commit(): Result2.Success<Unit>
    fun discardPicture(localUuid: String)
    suspend fun cleanUp()
    suspend fun loadPictures()
    fun resetPictures()
}
