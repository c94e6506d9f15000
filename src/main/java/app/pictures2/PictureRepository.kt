package app.pictures2

import android.net.Uri
import app.common2.Result2
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Source of truth for all listing pictures
 */
internal interface PictureRepository {
    /** The pictures as they are now (cover first), and their flow; photos is the committed copy. */
    val cover: List<UploadState>
    val loadingPictures: MutableStateFlow<List<UploadState>>
    val photos: List<UploadState>

    suspend fun resetPictures()
    suspend fun resumeUploads()
    suspend fun rotatePicture(index: Int, uuid: String): Result2<Unit>
    suspend fun commit(): Result2<Unit>
    suspend fun uploadPicture(uuid: String, uri: Uri): Result2<Unit>
    suspend fun uploadPicture(cover: LocalPicture): Result2<Unit>
    /**
     * bulkCommitPictures and the moves do not suspend, unlike the other edits.
     */
    fun bulkCommitPictures(): Result2<Unit>
    suspend fun updateLoadingPictureProgress(pictures: List<UploadState>, progressChange: suspend (Float) -> Unit): Result2<Unit>
    suspend fun removePicture(uuid: String)
    fun movePictureToEnd(uuid: String): Result2<Unit>
    fun movePicture(from: Int, to: Int)
}
