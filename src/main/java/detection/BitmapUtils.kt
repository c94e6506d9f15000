/*
 * Converts coordinates from a camera image into a view that the image fills with a centred crop,
 * scales a size by the same fill rule, and rotates bitmaps into a new bitmap through a matrix.
 */
package detection

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

fun mapPointToPreview(
    point: PointF,
    imageWidth: Int,
    imageHeight: Int,
    previewWidth: Int,
    previewHeight: Int
): Offset {
    val ratioX = previewWidth.toFloat() / imageWidth
    val ratioY = previewHeight.toFloat() / imageHeight

    // When the image is relatively wider than the preview, the heights are matched and the sides
    // overflow; otherwise the widths are matched. E.g. 640x480 into 1080x1920: 1.33 > 0.56, so
    // scale = 4, offsetX = -740, offsetY = 0, and point (320,240) maps to (540,960).
    val scale = if (imageWidth.toFloat() / imageHeight > previewWidth.toFloat() / previewHeight) {
        ratioY // scale Y to match the height
    } else {
        ratioX // scale X to match the width
    }

    // Both axes are centred
    val offsetX = (previewWidth - imageWidth * scale) / 2
    val offsetY = (previewHeight - imageHeight * scale) / 2

    return Offset(
        point.x * scale + offsetX,
        point.y * scale + offsetY
    )
}

fun scalePackedPoint(imageWidth: Int, imageHeight: Int, boxLeft: Int, boxTop: Int, packedInt: Size): Size {
    val ratioX = boxLeft.toFloat() / imageWidth
    val ratioY = boxTop.toFloat() / imageHeight

    // Same fill rule as mapPointToPreview, with boxLeft and boxTop as the target width and height;
    // only a size is scaled, so no centring offset applies.
    val scale = if (imageWidth.toFloat() / imageHeight > boxLeft.toFloat() / boxTop) {
        ratioY // scale Y to match the height
    } else {
        ratioX // scale X to match the width
    }
    val x = packedInt.width * scale
    val y = packedInt.height * scale

    return Size(x, y)
}

fun Bitmap.rotateBitmap(degrees: Int): Bitmap {
    val width = width
    val height = height

    val matrix = Matrix()
    matrix.postRotate(degrees.toFloat())

    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}
