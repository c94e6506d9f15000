/*
 * Produces a small square avatar image from the picture behind a content or file Uri and writes it
 * as PNG into the caller's byte stream. The picture is read twice: first for its size only, then
 * decoded with a power-of-two subsample. The subsampled image is centre-cropped to a square and
 * rotated by the angle taken from its Exif orientation tag. Read and Exif failures are sent to
 * Timber and Crashlytics instead of being thrown.
 */
package ch.ricardo.util.image

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build

import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.InputStream

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.SupervisorJob
import androidx.exifinterface.media.ExifInterface
import timber.log.Timber

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

class BitmapManipulation(compressionDispatcher: CoroutineDispatcher) {

  val coroutineScope: CoroutineScope = CoroutineScope(compressionDispatcher.plus(SupervisorJob()))
  /**
   * Lazy, so the Crashlytics instance is fetched only when a failure is first logged.
   */
  val crashlytics: FirebaseCrashlytics by lazy { FirebaseCrashlytics.getInstance() }

  fun adjustAvatar(
    contentResolver: ContentResolver,
    uri: Uri,
    outputStream: ByteArrayOutputStream
  ) {
    val options = BitmapFactory.Options()
    val maxSize = 256
    // obtain image size without actually loading the bitmap
    options.inJustDecodeBounds = true
    var scale = 1

    // The result is discarded: in bounds-only mode the decoder returns no bitmap and only fills
    // outWidth and outHeight.
    loadBitmap(contentResolver, uri, options)

    // downscale images larger than maxSize by powers of two
    if (options.outWidth > maxSize || options.outHeight > maxSize) {
      var width = options.outWidth / 2
      var height = options.outHeight / 2

      // Halving the sides first keeps the subsampled image at or above maxSize. For example,
      // 1024x768 starts at 512x384, so scale becomes 2 and the loop stops at 256x192, giving a
      // 512x384 decode.
      while (width / scale >= maxSize && height / scale >= maxSize) {
        scale *= 2
      }
    }

    options.inSampleSize = scale
    options.inJustDecodeBounds = false

    // If the second decode fails, nothing is written to outputStream and the method returns
    // normally.
    loadBitmap(contentResolver, uri, options)?.let { rawImage ->
      var bitmap = rawImage.getSpuareBitmap()
      val degree = degreesFromUri(contentResolver, uri)
      if (degree > 0) {
        bitmap = bitmap.rotate(degree)
      }

      bitmap.compress(Bitmap.CompressFormat.PNG, 60, outputStream)
      bitmap.recycle()
      System.gc()
    }
  }

  /**
   * Returns null when the stream cannot be opened, the decode fails, or the file is missing. The
   * missing-file case is logged, and any other exception reaches the caller.
   */
  private fun loadBitmap(contentResolver: ContentResolver, uri: Uri, options: BitmapFactory.Options): Bitmap? {
    var bitmap: Bitmap? = null
    try {
      contentResolver.openInputStream(uri)?.use {
        bitmap = BitmapFactory.decodeStream(it, null, options)
      }
    } catch (e: FileNotFoundException) {
      Timber.e(e)
      crashlytics.log("Could not find the file for uri: $uri")
      crashlytics.recordException(e)
    }
    return bitmap
  }

  /**
   * Returns 0 for schemes other than file and content, for content Uris below API N, for a missing
   * or unlisted orientation tag, and on any exception.
   */
  private fun degreesFromUri(contentResolver: ContentResolver, uri: Uri): Float {
    var degree: Float = 0f
    try {
      var exifInterface: ExifInterface? = null

      if (uri.toString().startsWith("file://")) {
        exifInterface = ExifInterface(uri.path.orEmpty())
      } else if (uri.toString().startsWith("content://") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        val inputStream: InputStream? = contentResolver.openInputStream(uri)
        inputStream?.use {
          exifInterface = ExifInterface(it)
        }
      }

      val orientation = exifInterface?.getAttributeInt(
        "Orientation",
        0
      )

      // Exif orientation values: 6 = 90°, 3 = 180°, 8 = 270°
      degree = when (orientation) {
        6 -> 90f
        3 -> 180f
        8 -> 270f
        else -> 0f
      }

    } catch (e: Exception) {
      // log the error to every registered logging tree
      for (tree in Timber.forest()) {
        tree.e(e, "Error while getting Exif data from image")
      }
      crashlytics.recordException(e)
    }
    return degree
  }

  /**
   * Crops a centred square whose side is the shorter edge. For 800x600 the crop starts at x = 400
   * - 300 = 100 and is 600x600.
   */
  private fun Bitmap.getSpuareBitmap(): Bitmap {
    return if (this.width >= this.height) {
      Bitmap.createBitmap(this, this.width / 2 - this.height / 2, 0, this.height, this.height)
    } else {
      Bitmap.createBitmap(this, 0, this.height / 2 - this.width / 2, this.width, this.width)
    }
  }

  private fun Bitmap.rotate(degrees: Float): Bitmap {
    val matrix = Matrix().apply { postRotate(degrees) }
    // Filtering is on to smooth the rotated pixels. For 90 and 270 degrees the result has width
    // and height swapped.
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
  }
}
