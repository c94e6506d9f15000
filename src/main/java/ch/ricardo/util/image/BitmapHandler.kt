/*
 * Turns an image at a Uri into a square, orientation-corrected PNG avatar written into a
 * caller-supplied byte stream. adjustAvatar launches the work on a private scope and returns at
 * once, so the stream is filled later and this method gives no completion signal. The coroutine
 * calls loadBitmap twice, first for dimensions only and then with a sample size, and then crops,
 * rotates from Exif data and compresses. File and Exif errors are logged and recorded in
 * Crashlytics.
 */
package ch.ricardo.util.image

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import androidx.exifinterface.media.ExifInterface
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.InputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Utility helper that performs asynchronous image operations
 */
class BitmapHandler constructor(dispatcher: CoroutineDispatcher) {
    private val crashlytics: FirebaseCrashlytics by lazy {
        FirebaseCrashlytics.getInstance()
    }

    /**
     * The SupervisorJob keeps one failed avatar job from cancelling the scope, so later calls can
     * still launch.
     */
    private val scope: CoroutineScope = CoroutineScope(dispatcher + SupervisorJob())

    /**
     * Will adjust the given image for use as an avatar: it is downsampled towards 256x256 pixels,
     * cut to a square and rotated so the exif data is applied. The work runs asynchronously.
     *
     * The output stream will hold the compressed data of this avatar image and should be
     * handled accordingly.
     *
     * @param outputStream in param that specifies the destination for the compressed bitmap
     */
    fun adjustAvatar(contentResolver: ContentResolver, uri: Uri, outputStream: ByteArrayOutputStream) {
        scope.launch {
            // First decode with inJustDecodeBounds=true to check dimensions
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            // With inJustDecodeBounds set, this pass returns no bitmap but fills outHeight and
            // outWidth in options.
            loadBitmap(contentResolver, uri, options)

            var inSampleSize = 1
            val (height: Int, width: Int) = options.run { outHeight to outWidth }

            if (height > MAX_AVATAR_SIZE || width > MAX_AVATAR_SIZE) {
                // Doubles the sample size while one more halving keeps both sides at or above 256.
                // For example, 1000x800 gives 500 and 400 at size 1, then 250 at size 2, so the
                // decode is 500x400.
                while ((height / 2 / inSampleSize) >= MAX_AVATAR_SIZE && (width / 2 / inSampleSize) >= MAX_AVATAR_SIZE) {
                    inSampleSize *= 2
                }
            }

            options.inSampleSize = inSampleSize
            options.inJustDecodeBounds = false
            val bitmap = loadBitmap(contentResolver, uri, options)
            // Cut the bitmap to a square
            bitmap?.let {
                val mWidth: Int = bitmap.width
                val mHeight: Int = bitmap.height
                // Takes the centred square with the shorter edge as its side; a 400x500 bitmap is
                // cut to 400x400 starting at y = 250 - 200 = 50.
                var bitmap = if (mWidth >= mHeight) {
                    Bitmap.createBitmap(bitmap, mWidth / 2 - mHeight / 2, 0, mHeight, mHeight)
                } else {
                    Bitmap.createBitmap(bitmap, 0, mHeight / 2 - mWidth / 2, mWidth, mWidth)
                }
                val orientation: Int? = try {
                    val uriString: String = uri.toString()
                    var pictureExif: ExifInterface? = null

                    // Any scheme other than file or content, or a content Uri below API 24, leaves
                    // pictureExif null, so there is no rotation.
                    if (uriString.startsWith("file://")) {
                        pictureExif = uri.path?.let { path -> ExifInterface(path) }
                    }

                    if (uriString.startsWith("content://") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        pictureExif = contentResolver.openInputStream(uri)?.use { stream: InputStream -> ExifInterface(stream) }
                    }

                    pictureExif?.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
                } catch (e: Exception) {
                    Timber.e(e, "Error while getting Exif data from image")
                    crashlytics.recordException(e)
                    // A failed Exif read yields 0, which maps to no rotation below.
                    0
                }

                val rotate = when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                    else -> 0f
                }

                if (rotate > 0) {
                    val matrix = Matrix().apply {
                        postRotate(rotate)
                    }
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                }
                // PNG is lossless, so the value 60 does not change the output, and the image keeps
                // its cropped size, which can exceed 256 pixels per side.
                bitmap.compress(Bitmap.CompressFormat.PNG, 60, outputStream)
                bitmap.recycle()
                System.gc()
            }
        }
    }

    /**
     * Returns null when decoding fails and in the bounds-only pass. Only FileNotFoundException is
     * caught here.
     */
    private fun loadBitmap(resolver: ContentResolver, uri: Uri, options: BitmapFactory.Options): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            resolver.openInputStream(uri)?.use { stream ->
                bitmap = BitmapFactory.decodeStream(stream, null, options)
            }
        } catch (e: FileNotFoundException) {
            Timber.e(e)
            crashlytics.log("Could not find the file for uri: $uri")
            crashlytics.recordException(e)
        }

        return bitmap
    }

    companion object {
        private const val MAX_AVATAR_SIZE = 256
    }
}
