/*
 * Persists a listing draft as JSON in a private app file and keeps its format version in
 * preferences. save maps the listing and the picture repository's cover pictures through the
 * mapper. It skips drafts with nothing entered, then stores the version and writes the file.
 * getSavedListing reads the version first, parses the file only when that version is 1, and maps
 * the result back into a listing and pictures. clear removes the version key and the file, then
 * resets the repository's pictures.
 */
package calsario

import android.content.Context
import android.content.Context.MODE_PRIVATE
import ch.ricardo.lanberel.save.data.LanbeRelSave
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Moshi
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.common2.Result2
import app.listing3.ListingState
import app.pictures2.PictureRepository
import app.pictures2.UploadState
import app.preferences.PreferencesStore
import java.io.EOFException
import java.io.FileNotFoundException
import java.io.IOException
import kotlin.text.Charsets.UTF_8

private const val FILENAME = "local_listing_form.json"
private const val SAVE_STATE_VERSION_KEY = "listing_form_version"

internal class LanbeRelDataSourceImpl(
    private val lanbeRelSaveMapper: LanbeRelSaveMapper,
    private val pictureRepository: PictureRepository,
    private val preferenceManager: PreferencesStore,
    private val crashlytics: FirebaseCrashlytics,
    moshi: Moshi,
    private val applicationContext: Context
) : LanbeRelDataSource {

    /**
     * The same adapter is used by save and getSavedListing, so writing and reading share one JSON
     * shape.
     */
    private val lanbeRelSaveAdapter = moshi.adapter(LanbeRelSave::class.java)

    override suspend fun clear() {
        try {
            preferenceManager.removeKey(SAVE_STATE_VERSION_KEY)
            applicationContext.deleteFile(FILENAME)
        } catch (e: FileNotFoundException) {
            crashlytics.recordException(e)
        }
        // This sits outside the try, so pictures are still reset after a caught
        // FileNotFoundException.
        pictureRepository.resetPictures()
    }

    override suspend fun processPictures(pictures: List<UploadState>, progressCallback: suspend (Float) -> Unit): Result2<Unit> {
        return pictureRepository.updateLoadingPictureProgress(pictures, progressCallback)
    }

    override fun getSavedListing(): ListingAndPictures? {
        val version = preferenceManager.getInt(SAVE_STATE_VERSION_KEY)

        // A stored version of 0 is treated as no draft, and the file is not opened at all.
        return version
            .takeIf { it != 0 }
            ?.let { currentVersion ->
                try {
                    applicationContext.openFileInput(FILENAME)
                        .use { inputStream ->
                            val bytes = inputStream.readBytes()
                            val jsonData = bytes.toString(UTF_8)
                            // Version 1 is the only format that is parsed; any other stored
                            // version returns null, as if no draft existed.
                            if (currentVersion == 1) {
                                lanbeRelSaveAdapter.fromJson(jsonData)
                            } else {
                                // only version 1 is supported
                                null
                            }
                        }
                } catch (error: FileNotFoundException) {
                    //No saved listing
                    null
                } catch (error: EOFException) {
                    // with in memory buffer should be no io exception => unexpectedly parsing ini json
                    crashlytics.recordException(error)
                    null
                } catch (error: JsonEncodingException) {
                    // As with EOFException, malformed JSON and data that doesn't fit LanbeRelSave
                    // are recorded and then turned into null.
                    crashlytics.recordException(error)
                    null
                } catch (error: JsonDataException) {
                    crashlytics.recordException(error)
                    null
                }
            }?.let { lanbeRelSave ->
                val listingAndPictures = lanbeRelSaveMapper.toListingAndPictures(lanbeRelSave)
                // The mapper's pair is unpacked into the named fields of ListingAndPictures.
                ListingAndPictures(listingAndPictures.first, listingAndPictures.second)
            }
    }

    override suspend fun save(listing: ListingState.Progress, version: Int) {
        // Pictures come from the repository's cover, not from the listing state.
        val pictures = pictureRepository.cover
        val lanbeRelSave = lanbeRelSaveMapper.toLanbeRelSave(listing, pictures)
        // nothing entered yet, so nothing is stored
        if (lanbeRelSave.title.isNullOrBlank() && lanbeRelSave.images.isEmpty() &&
            lanbeRelSave.productType == null && lanbeRelSave.attributes.isEmpty() &&
            lanbeRelSave.description.isNullOrBlank() &&
            lanbeRelSave.prices?.buyNowPrice == null && lanbeRelSave.prices?.auctionPrice == null &&
            lanbeRelSave.deliveryOption == null && lanbeRelSave.timingConfiguration == null
        ) {
            // Returning here leaves any earlier saved version and file as they were.
            return
        }
        // putInt takes the value first and the key second.
        preferenceManager.putInt(version, SAVE_STATE_VERSION_KEY)

        try {
            // MODE_PRIVATE replaces the file's contents, so each save overwrites the previous
            // draft.
            applicationContext.openFileOutput(FILENAME, MODE_PRIVATE)
                .use { outputStream ->
                    val jsonData = lanbeRelSaveAdapter.toJson(lanbeRelSave)
                    outputStream.write(jsonData.toByteArray(UTF_8))
                }
        } catch (e: IOException) {
            crashlytics.recordException(e)
        }
    }
}
