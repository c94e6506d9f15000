/*
 * Turns the image at uri into a square avatar and writes it as PNG into stream. adjustAvatar first
 * decodes only the bounds through bitmapHandler to pick a power-of-two sample size. It then
 * decodes the pixels, crops a centered square, rotates it by the EXIF orientation read from the
 * file path or content stream, and compresses it. Nothing is written if the pixel decode returns
 * null.
 */
package app.image

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import java.io.ByteArrayOutputStream
import java.io.InputStream
import androidx.exifinterface.media.ExifInterface as ExifData
import timber.log.Timber
class AdjustAvatarJob(
    private val bitmapHandler: BitmapHandler,
    private val resolver: ContentResolver,
    private val uri: Uri,
    private val stream: ByteArrayOutputStream) {

    fun adjustAvatar() {
        //load the bitmap
        val options = BitmapFactory.Options()
        // With bounds-only decoding the returned bitmap is ignored, and only outHeight and
        // outWidth in options are read.
        options.inJustDecodeBounds = true //only retrieve decoded bounds
        bitmapHandler.decodeBitmap(resolver, uri, options)
        var imageHeight = options.outHeight
        var imageWidth = options.outWidth
        val requiredWidthHeight = 256
        var scale = 1
        // Example: for 1200x800 the halves are 600 and 400. Scale 1 passes, so scale becomes 2.
        // Then 400/2 = 200 < 256 stops the loop, so scale is 2 and the decode gives about 600x400.
        if (imageHeight > requiredWidthHeight || imageWidth > requiredWidthHeight) {
            val halfHeight: Int = imageHeight / 2
            val halfWidth: Int = imageWidth / 2
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / scale) >= requiredWidthHeight
                    && (halfWidth / scale) >= requiredWidthHeight) {
                scale *= 2
            }
        }
        // The same options object is reused, so inSampleSize must be set before the second decode.
        options.inSampleSize = scale
        options.inJustDecodeBounds = false //decode the pixels this time
        // Decode bitmap with inSampleSize set
        var bitmap: Bitmap? = bitmapHandler.decodeBitmap(resolver, uri, options)
        if (bitmap != null) {
            // Crop the image to a centered square
            imageHeight = bitmap.height
            imageWidth = bitmap.width
            var boundsRect: Triple<Int, Int, Int>
            //select the minimum value of the image height/width
            if (imageWidth >= imageHeight) {
                // Example: for 600x400, trimSize = 300 - 200 = 100, and the Triple (x, y, side) =
                // (100, 0, 400) cuts a centered 400x400 square.
                val trimSize: Int = imageWidth / 2 - imageHeight / 2
                boundsRect = Triple(trimSize, 0, imageHeight)
            } else {
                val trimSize: Int = imageHeight / 2 - imageWidth / 2
                boundsRect = Triple(0, trimSize, imageWidth)
            }
            bitmap = Bitmap.createBitmap(
                bitmap,
                boundsRect.first, boundsRect.second, boundsRect.third, boundsRect.third)
            //Rotate the picture accordingly
            var exifOrientation: Int? = null
            val selectedImage: String = uri.toString()
            try {
                var exif: ExifData? = null
                // Only file and content uris are read. Any other scheme leaves exif null and
                // orientation null, which means no rotation.
                if (selectedImage.startsWith("file://")) {
                    uri.path?.let { exif = ExifData(it) }
                }
                if (selectedImage.startsWith("content://")) {
                    val inputStream: InputStream? = resolver.openInputStream(uri)
                    inputStream?.use {
                        exif = ExifData(it)
                    }
                }
                if (exif != null) {
                    exifOrientation = exif
                        .getAttributeInt("Orientation", 0)
                }
            }
            catch (ex: Exception) {
                Timber.e(ex, "Error while getting Exif data from image")
                // A failed EXIF read is logged, reported through bitmapHandler's lazy Crashlytics
                // instance, and treated as no rotation.
                bitmapHandler.logger.value.recordException(ex)
                exifOrientation = 0
            }
            val rotationDegrees: Float =
            when (exifOrientation) {
                // Only the pure-rotation EXIF values 6, 3 and 8 are handled. Mirrored orientations
                // fall to 0.
                6   -> 90f
                3   -> 180f
                8   -> 270f
                else -> 0f
            }
            //Rotate only if there is need
            if (rotationDegrees > 0) {
                val matrix = Matrix()
                matrix.postRotate(rotationDegrees)
                // The bitmap is already square, so rotating by 90, 180 or 270 degrees keeps its
                // size.
                bitmap = Bitmap.createBitmap(
                    bitmap, 0, 0,
                    bitmap.width, bitmap.height,
                    matrix, true)
            }
            // PNG is lossless, so Android ignores the quality value 60.
            bitmap.compress(
                Bitmap.CompressFormat.PNG, 60, stream)
            // The final bitmap is recycled after compressing, so it must not be used past this
            // point.
            bitmap.recycle()
            System.gc()
        }
    }

}
