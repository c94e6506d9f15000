/*
 * Provides shimmer placeholders as modifiers. shimmer builds a colour pair with shimmerColors and
 * runs an endless 0 to 1000 translate animation. It hands both, with remembered Ref caches, to
 * ShimmerDrawLambda, which draws over the content. shimmerWithDefaults runs the same animation but
 * paints the gradient as a background over the whole bounds. shimmerClickable adds click handling
 * with no visual indication.
 */
package app.ui2

import android.graphics.Color as AndroidColor
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import app.theme.AppColors
import kotlin.math.abs

// Returns the given colour and a lighter variant of it with the same hue and saturation.
internal fun shimmerColors(backgroundColor: Color): Pair<Color, Color> {
    val hsv = FloatArray(3)
    AndroidColor.colorToHSV(backgroundColor.toArgb(), hsv)
    val baseColor = hsv[2]
    // This moves the brightness 60% of the way towards full. A V of 0.5 gives 0.5 * 0.6 + 0.5 =
    // 0.8, while white (V 1) gives 1, so both colours match.
    val contrastedColor = (1f - baseColor) * 0.6f + baseColor
    // Both colours are built from HSV with default alpha, so any alpha in the input is not carried
    // over.
    return Color.hsv(hsv[0], hsv[1], baseColor) to Color.hsv(hsv[0], hsv[1], contrastedColor)
}

fun Modifier.shimmerClickable(
    onClick: () -> Unit,
) = composed {
    // Remembered so the same interaction source survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }

    // indication = null removes any press ripple.
    clickable(interactionSource, indication = null, onClick = onClick)
}

fun Modifier.shimmer(
    enabled: Boolean,
    insets: Dp? = null,
    shape: Shape = RoundedCornerShape(4),
    baseColor: Color = AppColors.grayLighter
): Modifier = composed {
    // Inside composed, this is the empty Modifier, so nothing is added to the chain.
    if (!enabled) return@composed this

    // Keeps one State object that is updated with the latest colour pair across recompositions.
    val gradient = rememberUpdatedState(shimmerColors(baseColor))
    val transition = rememberInfiniteTransition(label = "shimmer-transition")
    // Reverse mode runs from 0 to 1000 over 1200 ms and back at constant speed, so the gradient
    // end sweeps out and returns.
    val shimmerTranslate = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(animation = tween(durationMillis = 1200, easing = LinearEasing), repeatMode = RepeatMode.Reverse),
        label = "shimmer-animation"
    )
    // These Refs keep the cached outline and what it was built for across draws and
    // recompositions.
    val lastOutline = remember { Ref<Outline>() }
    val lastSize = remember { Ref<Size>() }
    val lastLayoutDirection = remember { Ref<LayoutDirection>() }

    // A new lambda is made on each recomposition, but it reads the same Refs and States.
    drawWithContent(
        ShimmerDrawLambda(insets, lastOutline, shape, lastSize, lastLayoutDirection, gradient, shimmerTranslate)
    )
}

/**
 * Covers the full bounds behind the content with the default rectangle shape and fixed grey.
 */
fun Modifier.shimmerWithDefaults(): Modifier = composed {
    val gradientPalette = shimmerColors(backgroundColor = AppColors.grayLighter)
    val transition = rememberInfiniteTransition(label = "shimmer-transition")
    val shimmerTranslate = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(animation = tween(durationMillis = 1200, easing = LinearEasing), repeatMode = RepeatMode.Reverse),
        label = "shimmer-animation"
    )

    // Reading shimmerTranslate.value here, during composition, recomposes this modifier on every
    // animation frame to rebuild the brush.
    background(
        brush = Brush.linearGradient(
            colors = listOf(gradientPalette.first, gradientPalette.second, gradientPalette.first),
            start = Offset.Zero,
            end = Offset(
                abs(shimmerTranslate.value),
                abs(shimmerTranslate.value)
            )
        )
    )
}
