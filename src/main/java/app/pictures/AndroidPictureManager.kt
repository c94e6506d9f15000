package app.pictures

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import app.common2.BuildConfigWrapper
import app.pictures2.PictureFileStore
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID

/**
 * The listing form's picture files in the app's own storage (written from its callers: the picture repository and
 * its definition in app/di/feature): a chosen picture is copied in, rotated into a new file, re-compressed before
 * its upload, and all of them are removed when the form is cleared.
 */
internal class AndroidPictureManager(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher,
    private val crashReporter: FirebaseCrashlytics,
    private val config: BuildConfigWrapper,
) : PictureFileStore {

    private val folder: File get() = File(context.filesDir, "listing_pictures").apply { mkdirs() }

    private fun newFile() = File(folder, "${UUID.randomUUID()}.jpg")

    override suspend fun importPicture(uri: Uri): Result<File> = withContext(dispatcher) {
        runCatching {
            val file = newFile()
            val input = context.contentResolver.openInputStream(uri) ?: throw java.io.FileNotFoundException(uri.toString())
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
            file
        }
    }

    /** The picture turned by the angle, in a new file; no file when the picture can't be read. */
    override suspend fun compressPicture(file: File, angle: Int): Result<File?> = withContext(dispatcher) {
        runCatching {
            val bitmap = BitmapFactory.decodeFile(file.path) ?: return@runCatching null
            val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(angle.toFloat()) }, true)
            newFile().also { out -> out.outputStream().use { rotated.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) } }
        }
    }

    /** Re-compresses the picture in place as a JPEG; a file that is no readable picture is sent as it is. */
    override suspend fun saveCompressed(file: File): Result<Unit> = withContext(dispatcher) {
        runCatching<Unit> {
            val bitmap = BitmapFactory.decodeFile(file.path) ?: return@runCatching
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
        }.onFailure { crashReporter.recordException(it) }
    }

    override suspend fun clearAll() {
        withContext(dispatcher) { folder.deleteRecursively() }
    }

    private companion object {
        const val QUALITY = 80
    }
}
