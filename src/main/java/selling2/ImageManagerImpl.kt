/*
 * Reads, decodes, compresses and stores bitmaps, running file and stream work on the injected IO
 * dispatcher. Temporary images go in a cache subfolder, which is created on demand and wiped by
 * deleteAll. A single thumbnail file sits under the app's files folder: shareBitmap writes it and
 * currentBitmap reads it back. Uri reads go through the private readBytes helper, and each caught
 * failure is logged, reported to the crash reporter and turned into null or a typed error result.
 */
package selling2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import app.common2.ApiErrorBody
import app.common2.Result
import app.filter.ImageSearchError
import app.filter.ImageSearchSource
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class ImageManagerImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val appContext: Context,
    private val crashlytics: CrashReporter
) : ImageSearchSource {

    private val cacheDir = File(appContext.cacheDir, "ricardo_ai_images")
    private val filesDir = File(appContext.filesDir, "ricardo_ai_images")

    private val thumbnailFile = File(filesDir, "thumbnail.jpg")

    suspend fun deleteAll(): Boolean = withContext(ioDispatcher) {
        cacheDir.deleteRecursively()
    }

    /**
     * True when the cache folder was just created or already exists; mkdirs returns false for an
     * existing folder, hence the isDirectory check.
     */
    override suspend fun isReady(): Boolean = withContext(ioDispatcher) { cacheDir.mkdirs() || cacheDir.isDirectory }

    override suspend fun loadBitmap(uri: Uri): Bitmap? {

        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }

        // The first pass only fills in the image bounds on options, and its decoded value is
        // discarded.
        withContext(ioDispatcher) {
            readBytes(uri) { stream ->
                BitmapFactory.decodeStream(stream, null, options)
            }
        }

        // The second pass opens the uri again, because use closed the first stream, and decodes
        // the full bitmap with the same options.
        options.inJustDecodeBounds = false

        return withContext(ioDispatcher) {
            readBytes(uri) { stream ->
                BitmapFactory.decodeStream(stream, null, options)
            }
        }
    }

    override suspend fun shareBitmap(bitmap: Bitmap): Result<Unit> = withContext(ioDispatcher) {
        try {
            filesDir.mkdirs()
            // Each call overwrites the previous thumbnail and stores it at JPEG quality 30.
            FileOutputStream(thumbnailFile).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, out)
            }
            Result.Success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            crashlytics.recordException(e)
            Result.Error(SaveThumbnailError())
        }
    }

    override suspend fun fetchBitmapForEdit(uri: Uri): Result<Bitmap> = withContext(ioDispatcher) {
        readBytes(uri) { BitmapFactory.decodeStream(it) }?.let { Result.Success(it) } ?: Result.Error(ImageSearchError.ImageReadError)
    }

    override suspend fun saveBitmapToFile(
        bitmap: Bitmap,
        file: File
    ): Result<android.net.Uri> = withContext(ioDispatcher) {
        try {
            // Lower the JPEG quality step by step until the file is at most 1 MB.
            var quality = 100
            while (true) {
                FileOutputStream(file).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
                }
                // Quality runs 100, 80, 60, 40, 20, 0, and each pass rewrites the whole file; if
                // quality 0 is still too large, the next pass hands -20 to compress, which throws,
                // so the method returns SaveIoError.
                if (file.length() <= 1_000_000) break
                quality -= 20
            }
            val uri = FileProvider.getUriForFile(appContext, "ch.ricardo.ai.file_provider_production", file)
            if (uri != null) Result.Success(uri) else Result.Error(SaveUriError())
        } catch (e: Exception) {
            Timber.e(e)
            crashlytics.recordException(e)
            Result.Error(SaveIoError())
        }
    }

    /**
     * Unlike the suspending methods, this runs on the caller's thread; it yields null when no
     * thumbnail file can be decoded.
     */
    override fun currentBitmap(): Bitmap? = try {
        BitmapFactory.decodeFile(thumbnailFile.absolutePath)
    } catch (e: Exception) {
        Timber.e(e)
        crashlytics.recordException(e)
        null
    }

    override suspend fun createTempFile(): Result<File> = withContext(ioDispatcher) {
        try {
            cacheDir.mkdirs()
            // Each call adds a new, uniquely named file to the cache folder.
            Result.Success(File.createTempFile("image", ".jpg", cacheDir))
        } catch (e: Exception) {
            Timber.e(e)
            crashlytics.recordException(e)
            Result.Error(TempFileError())
        }
    }

    /**
     * Returns a MIME type: content uris ask the content resolver, and other uris map the url's
     * file extension.
     */
    override fun getFileName(uri: Uri): String? {
        return if ("content".equals(uri.scheme, ignoreCase = true)) {
            appContext.contentResolver.getType(uri)
        } else {
            MimeTypeMap.getFileExtensionFromUrl(uri.toString())!!
                .lowercase()
                .let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
        }
    }

    // Opens the uri and hands its stream to block; failures are logged and yield null.
    private suspend inline fun <T : Any> readBytes(
        uri: Uri,
        crossinline block: (InputStream) -> T?
    ): T? = try {
        // A null stream from the resolver also yields null, and use closes the stream once block
        // returns.
        appContext.contentResolver.openInputStream(uri)
            ?.use { stream -> block(stream) }
    } catch (e: Exception) {
        Timber.e(e)
        crashlytics.recordException(e)
        null
    }

    class TempFileError : ApiErrorBody
    class SaveUriError : ApiErrorBody
    class SaveIoError : ApiErrorBody
    class SaveThumbnailError : ApiErrorBody
}
