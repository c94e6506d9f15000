/*
 * Collects the detection screen's composable pieces as objects with Content functions, plus
 * lambdas that wrap them so the pieces can be passed around as values. The two public lambdas are
 * AnimatedVisibility content: visibleContent draws a half-transparent black scrim and
 * hiddenContent shows the no-camera-access content.
 */
package detection2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.camera.ai.showNoCameraAccess
import app.theme.AppTheme
import app.theme.OverlayColor
import com.qxl.Client.R

internal object DetectionComposables {

    object AiFrameContent {
        @Composable
        fun Content() {
            // Dims the whole screen and places the AI frame image centered horizontally, slightly
            // above center (vertical bias -0.1).
            Box(modifier = Modifier.fillMaxSize().background(OverlayColor)) {
                Image(
                    painter = painterResource(R.drawable.ricardo_ai_frame),
                    contentDescription = null,
                    modifier = Modifier
                        .align(BiasAlignment(0f, -.1f))
                        .alpha(1f)
                )
            }
        }
    }

    /**
     * Wraps the empty content as a lambda value that draws nothing.
     */
    private val emptyComposableLambda: @Composable () -> Unit = {
        EmptyComposableContent.Content()
    }
    /**
     * Ignores its Float argument and draws the AI frame.
     */
    private val aiFrameLambda: @Composable (Float) -> Unit = {
        AiFrameContent.Content()
    }
    object EmptyComposableContent {
        @Composable
        fun Content() = Unit
    }

    object CameraButtonContent {
        @Composable
        fun AnimatedVisibilityScope.Content() {
            // Because the padding comes before fillMaxSize and background, the bottom padding
            // strip is left untinted.
            Box(
                modifier = Modifier
                    .padding(bottom = AppTheme.dimensions.paddings.bottomPadding)
                    .fillMaxSize()
                    .background(color = Color.Black.copy(alpha = .5f))
            )
        }
    }

    object AnimatedVisibilityContent {
        @Composable
        fun AnimatedVisibilityScope.Content() {
            showNoCameraAccess()
        }
    }

    /**
     * Each lambda reaches its object's extension Content through with, which supplies the object
     * as receiver.
     */
    val visibleContent: @Composable (AnimatedVisibilityScope.() -> Unit) =
        { with(CameraButtonContent) { Content() } }

    val hiddenContent: @Composable (AnimatedVisibilityScope.() -> Unit) =
        { with(AnimatedVisibilityContent) { Content() } }
}
