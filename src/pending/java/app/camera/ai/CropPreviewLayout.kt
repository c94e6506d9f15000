package app.camera.ai

import android.graphics.Bitmap
import android.graphics.PointF

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import detection2.DetectedObjectInfo

import image.ArticleImage

import mapping.mapToPreviewOffset
import mapping.mapToPreviewSize

import app.theme.AppColors
import app.theme.AppTheme

/**
 * Layers the preview, the fitted original and, when detected is set, a frame plus a dimmed
 * overlay. progress 0 collapses the clear area to the detection centre and 1 opens it to the full
 * bounds. Values outside 0..1 extrapolate.
 */
@Composable
fun CropPreview(
    original: Bitmap?,
    preview: Bitmap,
    size: Dp,
    detected: DetectedObjectInfo?,
    showRect: Boolean,
    progress: Float
) {
    Box(
        modifier = Modifier.fillMaxWidth().height(size),
        contentAlignment = Alignment.Center
    ) {
        // The preview fills the outer box underneath everything else.
        ArticleImage(preview, Modifier.matchParentSize(), 0)
        // The extra bottom padding applies only while the overlay is shown.
        val bottomPadding = if (showRect) AppTheme.dimensions.spacings.medium else 0.dp
        Box(
            modifier = Modifier.padding(bottom = bottomPadding)
        ) {
            val context = LocalContext.current
            val cornerRadius = AppTheme.dimensions.sizes.cornerRadius
            val sizePx = with(LocalDensity.current) { size.toPx() }
            val screenWidth = remember { context.resources.displayMetrics.widthPixels }
            // These are initial guesses (screen width and size in px) until onSizeChanged reports
            // the real image size. The first mapping may use them.
            val imageWidth = remember { mutableIntStateOf(screenWidth) }
            val imageHeight = remember { mutableIntStateOf(sizePx.toInt()) }

            // Wider-than-tall originals fill the width. Portrait or square ones take the full
            // height and wrap their width. A null original fills the box.
            val matrixWidth = original?.let {
                if (it.width > it.height) {
                    Modifier.wrapContentHeight().fillMaxWidth()
                } else {
                    Modifier.wrapContentWidth(Alignment.CenterHorizontally).height(size)
                }
            } ?: Modifier.fillMaxSize()

            val request = ImageRequest.Builder(LocalContext.current).data(original).build()
            // Remembered so the same callback instance survives recomposition. Its writes
            // recompose every reader of imageWidth and imageHeight.
            val onImageSized = remember {
                { newSize: IntSize ->
                    imageWidth.intValue = newSize.width
                    imageHeight.intValue = newSize.height
                }
            }
            // Without a detection, the image gets its own border and rounded clip. With one,
            // DetectionFrame draws the frame.
            val frameModifier = if (detected == null) {
                val shape = RoundedCornerShape(AppTheme.dimensions.sizes.cornerRadius)
                val border = BorderStroke(AppTheme.dimensions.sizes.borderWidth, AppColors.frameBorder)
                Modifier.border(border, shape).clip(shape)
            } else {
                Modifier
            }
            AsyncImage(
                model = request,
                contentDescription = null,
                modifier = matrixWidth.onSizeChanged(onImageSized).then(frameModifier),
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit
            )

            if (detected != null) {
                // The rect is in pixels of detected.bitmap. It is mapped into the measured image
                // area using that bitmap's width and height.
                val bo = detected.rect.toComposeRect()
                val topLeft = PointF(bo.topLeft.x, bo.topLeft.y)
                val bitmap1 = detected.bitmap
                val aSize = mapToPreviewOffset(
                    topLeft,
                    bitmap1.width,
                    bitmap1.height,
                    imageWidth.intValue,
                    imageHeight.intValue
                )
                val res = mapToPreviewSize(
                    bitmap1.width,
                    bitmap1.height,
                    imageWidth.intValue,
                    imageHeight.intValue,
                    bo.size
                )
                DetectionFrame(aSize, res)
                val density = LocalDensity.current
                val widthDp = with(density) { imageWidth.intValue.toDp() }
                val heightDp = with(density) { imageHeight.intValue.toDp() }
                // Example: aSize.x = 100 and res.width = 200 give centerX = 200. At progress 0.5,
                // left becomes 150 and right becomes 250.
                val centerX = res.width / 2 + aSize.x
                val centerY = res.height / 2 + aSize.y
                if (showRect) {
                    // Grows the highlighted area from the centre towards the detected bounds
                    val left = lerp(centerX, aSize.x, progress)
                    val top = lerp(centerY, aSize.y, progress)
                    val right = lerp(centerX, res.width + aSize.x, progress)
                    val bottom = lerp(centerY, res.height + aSize.y, progress)
                    // The canvas is sized to the measured image, so the mapped coordinates land on
                    // the image.
                    Canvas(
                        modifier = Modifier.height(heightDp).width(widthDp),
                        onDraw = remember(left, top, right, bottom, cornerRadius) {
                            RoundedRectCanvas(left, top, right, bottom, cornerRadius)
                        }
                    )
                }
            }
        }
    }
}
