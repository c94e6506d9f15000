/*
 * Tracks picture uploads as a list of UploadState values in a shared StateFlow, plus a separate
 * snapshot saved by commit. Each picture moves from Copying to Uploading and then to Uploaded or
 * Error. A Uri is first imported into a File through PictureFileStore. The private File upload
 * then saves a compressed copy, encodes the file, sends it through wrapApiError and upserts the
 * result by localUuid. commit copies the live list into the snapshot and bulkCommitPictures copies
 * it back, so a commit made before edits acts as a restore point for them.
 */
package app.pictures

import android.net.Uri
import app.apierror.ApiErrorWrapper
import app.common2.Result2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.file.FileEncoder
import app.pictures2.CoverResult
import app.pictures2.LocalPicture
import app.pictures2.PictureFileStore
import app.pictures2.PictureRepository
import app.pictures2.UploadState
import ch.ricardo.lanberel.steps.pictures.data.PictureRequest
import java.io.File
import java.io.FileNotFoundException
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class PictureRepositoryImpl(
    internal val pictureService: PictureUploadApi,
    private val pictureEncoder: FileEncoder,
    private val pictureManager: PictureFileStore,
    private val lanbeRelScope: CoroutineScope,
    private val apiErrorWrapperContract: ApiErrorWrapper,
    private val crashlytics: FirebaseCrashlytics,
    private val pictures: MutableStateFlow<List<UploadState>>,
) : PictureRepository {
    /**
     * Holds the list saved by the last commit; resumeUploads, bulkCommitPictures and photos only
     * read it.
     */
    private val committedPictures = Collections.synchronizedList(mutableListOf<UploadState>())

    override val loadingPictures = pictures

    override suspend fun resetPictures() {
        pictures.update { emptyList() }
        pictureManager.clearAll()
    }

    override suspend fun resumeUploads() {
        // The loop walks the list as it stood when the loop began, while each processPicture call
        // upserts into the live flow.
        for (picture in pictures.value) {
            processPicture(picture, false)
        }
        // Example: snapshot [A Uploading, B Error] and live [A Uploaded, B Uploaded] differ in
        // class at every position, so commit runs; if B stays Error, it does not.
        val currentPictures = pictures.value
        // Commit only when every picture kept its position but changed its upload state
        val doWritePicturesMatch =
            committedPictures.size == currentPictures.size &&
                committedPictures
                    .zip(currentPictures)
                    .all { (compare, current) ->
                        compare.localUuid == current.localUuid &&
                            compare::class != current::class
                    }

        if (doWritePicturesMatch) {
            commit()
        }
    }

    override suspend fun rotatePicture(
        index: Int,
        uuid: String,
    ): Result2<Unit> {
        val item = pictures.value.firstOrNull { it.localUuid == uuid }
        val file = item?.localFile ?: return Result2.Error(CoverResult.NotFound)
        // getOrThrow rethrows a failed compression to the caller, while a null file gives
        // NotFound.
        val rotatedFile = pictureManager.compressPicture(file, index).getOrThrow() ?: return Result2.Error(CoverResult.NotFound)
        // Runs in lanbeRelScope, so Success means the rotated file was written, not that the
        // upload finished.
        lanbeRelScope.launch { uploadPicture(uuid, rotatedFile) }
        return Result2.Success(Unit)
    }

    override suspend fun commit(): Result2<Unit> {
        committedPictures.clear()
        committedPictures.addAll(pictures.value)
        return Result2.Success(Unit)
    }

    override suspend fun uploadPicture(
        uuid: String,
        uri: Uri,
    ): Result2<Unit> {
        // The Copying entry is upserted before the import, so the picture is listed while its file
        // is still being copied.
        upsertPicture(pictures, UploadState.Copying(uuid, uri))

        try {
            val file = pictureManager.importPicture(uri).getOrThrow()
            uploadPicture(uuid, file)
        } catch (e: FileNotFoundException) {
            crashlytics.recordException(e)
            removePicture(uuid)
            return Result2.Error(CoverResult.IOError(uri.path))
        } catch (e: SecurityException) {
            crashlytics.recordException(e)
            removePicture(uuid)
            return Result2.Error(CoverResult.SecurityError(uri.path))
        }
        return Result2.Success(Unit)
    }

    override suspend fun uploadPicture(cover: LocalPicture): Result2<Unit> {
        try {
            // No import happens here; the existing local file is uploaded again.
            uploadPicture(cover.localUuid, cover.localFile)
        } catch (e: FileNotFoundException) {
            crashlytics.recordException(e)
            removePicture(cover.localUuid)
            return Result2.Error(CoverResult.IOError(cover.localFile.path))
        }
        return Result2.Success(Unit)
    }

    override fun bulkCommitPictures(): Result2<Unit> {
        // toList gives the live flow its own list, so later clear and addAll calls in commit do
        // not change it.
        val temp = committedPictures.toList()
        pictures.value = temp
        return Result2.Success(Unit)
    }

    override suspend fun updateLoadingPictureProgress(
        pictures: List<UploadState>,
        progressChange: suspend (Float) -> Unit,
    ): Result2<Unit> {
        var finalResult: Result2<Unit> = Result2.Success(Unit)
        // Progress starts at 1 over size + 1, so three pictures report 2/4, 3/4 and 4/4, ending at
        // 1.0.
        var progress = 1
        val increment = pictures.size + 1
        for (cover in pictures) {
            val result = processPicture(cover, false)
            if (result is Result2.Error) {
                // If several pictures fail, the error from the last failed picture is returned,
                // and commit still runs.
                finalResult = result
            }
            progress++
            progressChange(progress.toFloat() / increment)
        }
        commit()
        return finalResult
    }

    /**
     * Remove picture from local cover list, if contained
     */
    override suspend fun removePicture(uuid: String) {
        pictures.update { current ->
            val removed = current.firstOrNull { it.localUuid == uuid } ?: return@update current
            current - removed
        }
    }

    /**
     * Moves the picture to the end of the local cover list
     */
    override fun movePictureToEnd(uuid: String): Result2<Unit> {
        pictures.update { current ->
            val picture =
                current.firstOrNull { it.localUuid == uuid }
                    ?: return Result2.Error(CoverResult.NotFound)
            // Example: moving A in [A, B, C] gives [B, C, A].
            current - picture + listOf(picture)
        }
        return Result2.Success(Unit)
    }

    override fun movePicture(
        from: Int,
        to: Int,
    ) {
        pictures.update { current ->
            if (!(from >= 1 && to >= 1 && from < current.size && to < current.size)) {
                timber.log.Timber.e("Invalid movePicture indices: from=$from, to=$to, size=${current.size}")
                return@update current
            }
            // The two items swap places instead of shifting: moving from 1 to 3 turns [A, B, C, D]
            // into [A, D, C, B].
            current.toMutableList().apply { Collections.swap(this, from, to) }
        }
    }

    /**
     * Returns the live list, while photos returns a copy of the committed one.
     */
    override val cover: List<UploadState>
        get() = pictures.value

    /**
     * Gets a copy of the committed cover list
     */
    override val photos: List<UploadState>
        get() = committedPictures.toList()

    private suspend fun uploadPicture(
        uuid: String,
        file: File,
    ) {
        upsertPicture(pictures, UploadState.Uploading(localUuid = uuid, localFile = file))
        // A failure here throws before the try, so the entry stays in the Uploading state.
        pictureManager.saveCompressed(file).getOrThrow()
        val picture = pictureEncoder.encode(file)
        val request = PictureRequest(content = picture)

        try {
            val response =
                apiErrorWrapperContract.wrapApiError(emptyList()) {
                    pictureService.upload(request)
                }
            upsertPicture(
                pictures,
                UploadState.Uploaded(
                    localUuid = uuid,
                    localFile = file,
                    remoteKey = response.remoteKey,
                    thumbnailUrl = response.thumbnailUrl,
                ),
            )
        } catch (e: Exception) {
            crashlytics.recordException(e)
            upsertPicture(pictures, UploadState.Error(localUuid = uuid, localFile = file))
        }
    }

    private suspend fun processPicture(
        picture: UploadState,
        forceUpload: Boolean = false,
    ): Result2<Unit> =
        when (picture) {
            is UploadState.Copying -> uploadPicture(picture.localUuid, picture.uri)

            is UploadState.Uploading, is UploadState.Error -> uploadPicture(picture as LocalPicture)

            is UploadState.Uploaded ->
                if (forceUpload) {
                    uploadPicture(picture as LocalPicture)
                } else {
                    // An Uploaded entry only gets upserted again, which keeps its position, unless
                    // forceUpload is set.
                    upsertPicture(pictures, picture)
                    Result2.Success(Unit)
                }
        }

    /**
     * Replaces the picture with the same local uuid in the flow, or appends it
     */
    private fun upsertPicture(
        flow: MutableStateFlow<List<UploadState>>,
        file: UploadState,
    ) {
        // update retries the lambda when values race, so upserts from concurrent uploads are not
        // lost. Example: upserting B' into [A, B] gives [A, B'], and upserting C appends it to
        // give [A, B, C].
        flow.update { current ->
            val index = current.indexOfFirst { it.localUuid == file.localUuid }
            if (index >= 0) {
                current.toMutableList().apply { this[index] = file }
            } else {
                current + file
            }
        }
    }
}
