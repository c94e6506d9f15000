package app.image

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import moneyadapter.d_2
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

    @Suppress("UNCHECKED_CAST")
    val logger: Lazy<FirebaseCrashlytics> = lazy(d_2(2) as () -> FirebaseCrashlytics)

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
                bitmap = BitmapFactory.decodeStream(inputStream, null, options)
            }
        }
        catch (e: FileNotFoundException) {
            Timber.e(e)
            logger.value.b("Could not find the file for uri: $uri")
            logger.value.c(e)
        }
        return bitmap
    }

}
