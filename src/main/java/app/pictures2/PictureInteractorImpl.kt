package app.pictures2

import android.net.Uri
import app.common2.Result2
import app.featureflags.FeatureFlags
import app.listing3.ListingEditor
import java.util.UUID
import kotlinx.coroutines.flow.Flow

internal class PictureInteractorImpl(
    private val pictureRepository: PictureRepository,
    private val listingRepository: ListingEditor,
    private val remoteConfigManager: FeatureFlags,
) : PictureInteractor {

    /**
     * Exposes the repository's own flow, taken once at construction.
     */
    override val pictures: Flow<List<UploadState>> = pictureRepository.loadingPictures

    /**
     * Read from the feature flags on every access, not cached.
     */
    override val isRemoteFeatureEnabled: Boolean get() = remoteConfigManager.isPhotoPickerEnabled

    override suspend fun cleanUp() {
        pictureRepository.resumeUploads()
    }

    /**
     * A replacement goes through addPicture at the given index.
     */
    override suspend fun replacePicture(index: Int, localUuid: String) = pictureRepository.rotatePicture(index, localUuid)

    override suspend fun addPictureFromUri(uri: Uri): Result2<Unit> {
        // A fresh uuid on every call, so adding the same Uri twice gives two separate pictures.
        val localUuid = UUID.randomUUID().toString()
        return pictureRepository.uploadPicture(localUuid, uri)
    }

    override suspend fun revertPictures(): Result2<Unit> {
        // The repository result is taken first and returned whatever discardChanges does.
        val preparedCommitResult = pictureRepository.bulkCommitPictures()
        listingRepository.discardChanges()
        return preparedCommitResult
    }

    override fun movePicture(fromIndex: Int, toIndex: Int) = pictureRepository.movePicture(fromIndex, toIndex)
    /** Moves the picture to the end of the list (the cover's choice puts the chosen one first this way). */
    override suspend fun removePicture(localUuid: String): Result2<Unit> = pictureRepository.movePictureToEnd(localUuid)
    override suspend fun commitPictures(): Result2<Unit> {
        // commit runs before the listing editor keeps the listing, and its result is returned
        // unchanged.
        val commitResult = pictureRepository.commit()
        listingRepository.saveListing()
        return commitResult
    }

    override suspend fun discardPicture(localUuid: String) = pictureRepository.removePicture(localUuid)

    override suspend fun saveLocalPicture(picture: LocalPicture): Result2<Unit> = pictureRepository.uploadPicture(picture)
}
