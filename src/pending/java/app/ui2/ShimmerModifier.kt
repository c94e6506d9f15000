package app.ui2

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.i_2
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.a_2
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.draw.clip
import androidx.compose.animation.core.LinearEasing
import j2.a3_2
import t3.h1_2

/**
 * A Modifier to add a shimmer effect to a Composable.
 *
 * @param enabled Whether the shimmer is enabled or not
 * @param dimension Optional dimension applied to the Composable before the shimmer
 * @param baseColor Shimmer base color
 * @param shape A Shape to clip the Shimmer effect
 */
fun Modifier.shimmer(
    enabled: Boolean,
    dimension: Dp? = null,
    baseColor: Color,
    shape: Shape = RectangleShape,
): Modifier = composed {
    // When disabled, no transition or animation is created and nothing extra is drawn.
    if (!enabled) return@composed this

    // Our animation spec
    val transition = rememberInfiniteTransition(label = "shimmer-transition")

    val sizeRef = remember {
        h1_2<Size>()
    }

    val layoutDirectionRef = remember {
        h1_2<LayoutDirection>()
    }

    val outlineRef = remember {
        h1_2<Outline>()
    }

    // Reads no state, so the colors are recomputed only when baseColor changes.
    val gradientColors = remember(baseColor) {
        derivedStateOf {
            shimmerColors(baseColor)
        }
    }

    // x sweeps 0 to 1000 over 1200 ms, then back, forever. The gradient spans 200 px diagonally:
    // at x = 500 it runs from (500, 500) to (700, 700).
    val x by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            tween(durationMillis = 1200, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "shimmer-animation",
    )

    // Reading the local subscribes this composition to its changes
    a3_2.a_5.current

    // Rebuilt only when dimension, shape or the colors' state (new with baseColor) changes. x and the colors are
    // read inside the drawing lambda rather than here, so each animation frame redraws without rebuilding this chain.
    remember(dimension, shape, gradientColors) {
        // Apply the optional dimension first
        val modifier = dimension?.let { i_2.o(this, it) } ?: this

        // Clip to the shape, then draw the Shimmer on the Element
        modifier
            .then(this.clip(shape))
            .then(
                a_2.c(this) {
                    // This will create the gradient box
                    drawOutline(
                        outline = shape.createOutline(size, layoutDirection, this),
                        brush = Brush.linearGradient(
                            colors = gradientColors.value,
                            start = Offset(x, x),
                            end = Offset(x + 200f, x + 200f),
                        ),
                    )
                },
            )
    }
}
