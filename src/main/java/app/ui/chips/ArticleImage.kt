/*
 * Shows an uploaded image's local file in a square, clipped box that can have a border, and turns
 * it with an animation. A border and a matching inset are added only when borderWidth is not null.
 * The image's layout size is chosen from the target angle, and the visible rotation comes from an
 * animated value. A quarter turn therefore still fits the rotated image inside the square.
 */
package app.ui.chips

import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.pictures2.UploadState
import app.theme.onBackgroundColor
import coil.compose.AsyncImage
import com.qxl.Client.R

@Composable
fun ArticleImage(
    modifier: Modifier = Modifier,
    image: UploadState?,
    borderWidth: Dp? = 2.dp,
    borderColor: Color = MaterialTheme.colors.onBackgroundColor(),
    degrees: Int = 0,
) {
    // The border uses the same large shape as the clip below, so the stroke and the clipped
    // outline follow one contour.
    val borderModifier = if (borderWidth == null) {
        null
    } else {
        Modifier.border(borderWidth, borderColor, MaterialTheme.shapes.large)
    }

    // The border is applied before the clip and the padding. With the default 2.dp border the
    // content is inset by 1.dp, and with no border it is not inset at all.
    BoxWithConstraints(
        modifier = modifier
            .then(borderModifier ?: Modifier)
            .clip(MaterialTheme.shapes.large)
            .padding(if (borderWidth != null) borderWidth / 2 else 0.dp),
    ) {
        // The placeholder is only shown in previews.
        val placeholder = if (LocalInspectionMode.current) {
            painterResource(R.drawable.article_card_placeholder)
        } else {
            null
        }

        // animRotation moves smoothly from the previous degrees to the new value. The swapped
        // width and height below follow the target degrees right away, so the size is already
        // final while the turn is still animating.
        val animRotation by animateIntAsState(
            targetValue = degrees,
            label = "animRotation",
        )

        // Width and height swap when the image is turned by 90 or 270 degrees.
        val (width, height) = if (degrees % 180 == 0) {
            maxWidth to maxHeight
        } else {
            // For 90 the remainder is 90, and for -90 it is -90. Both are non-zero, so both take
            // this swapped branch, while 0, 180 and -180 keep the original order.
            maxHeight to maxWidth
        }

        // fillMaxSize followed by aspectRatio(1f) makes a square. The layer with clip = false lets
        // the turned image draw past this box, but the outer clip still bounds it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .aspectRatio(1f)
                .graphicsLayer(clip = false),
            contentAlignment = Alignment.Center,
        ) {
            // The rotation is done in a graphics layer, so it does not change layout.
            // ContentScale.Fit keeps the whole picture inside the swapped width and height.
            AsyncImage(
                model = image?.localFile?.absolutePath,
                contentDescription = null,
                modifier = Modifier
                    .testTag("image")
                    .size(width, height)
                    .graphicsLayer { rotationZ = animRotation.toFloat() },
                placeholder = placeholder,
                contentScale = ContentScale.Fit,
            )
        }
    }
}
