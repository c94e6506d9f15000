package app.image

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.FileNotFoundException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
/**
 * Creates sanitized images to use as avatars from user uploaded images.
 */
class BitmapHandler(dispatcher: CoroutineDispatcher) {

    /**
     * SupervisorJob keeps one failing child from cancelling the rest of the scope.
     */
    val scope = CoroutineScope(dispatcher.plus(SupervisorJob()))

    val logger: Lazy<FirebaseCrashlytics> = lazy { FirebaseCrashlytics.getInstance() }

    /**
     * Returns bit map object from the passed URI
     */
    fun decodeBitmap(resolver: ContentResolver, uri: Uri, options: BitmapFactory.Options): Bitmap? {
        // Stays null on a null stream, a missing file or a failed decode. It is also null in a
        // bounds-only decode, where only options gets filled.
        var bitmap: Bitmap? = null
        try {
            val inputStream = resolver.openInputStream(uri)
            if (inputStream != null) {
                bitmap = inputStream.use { BitmapFactory.decodeStream(it, null, options) }
            }
        }
        catch (e: FileNotFoundException) {
            Timber.e(e)
            logger.value.log("Could not find the file for uri: $uri")
            logger.value.recordException(e)
        }
        return bitmap
    }

    /**
     * Writes the picture at uri, scaled down to at most AVATAR_SIZE pixels a side, as a JPEG to out; a picture
     * that can't be read writes nothing.
     */
    fun writeScaledImage(resolver: ContentResolver, uri: Uri, out: java.io.OutputStream) {
        val bitmap = decodeBitmap(resolver, uri, BitmapFactory.Options()) ?: return
        val scale = minOf(1f, AVATAR_SIZE.toFloat() / maxOf(bitmap.width, bitmap.height))
        val scaled = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true)
        scaled.compress(Bitmap.CompressFormat.JPEG, 90, out)
    }

    private companion object {
        const val AVATAR_SIZE = 512
    }
}
