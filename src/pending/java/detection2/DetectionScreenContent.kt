/*
 * Captures every argument of one CameraOverlay call, including state holders, pager states,
 * callbacks and layout numbers, so a Composer can repeat that call later; invoke passes them
 * through in the same order and ignores its Int argument.
 */
package detection2

import androidx.camera.core.ImageCapture
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

/**
 * The MutableState fields hold the state objects rather than their values, so the repeated call
 * reads whatever those states contain at that moment, while fraction, height, width, enabled and
 * pageCount stay as captured.
 */
internal class DetectionScreenContent(
    
    private val contentState: DetectionContentState,
    
    private val navigationBarState: MutableState<Any?>,
    
    private val imageCapture: ImageCapture,
    
    private val camera: MutableState<Any?>,
    
    private val detectedObject: MutableState<Any?>,
    
    private val selectedFilter: MutableState<Any?>,
    
    private val onArticleClicked: Function1<Any?, Any?>,
    
    private val onListNowClicked: Function1<Any?, Any?>,
    
    private val onRetryClicked: Function2<Any?, Any?, Any?>,
    
    private val fraction: Float,
    
    private val height: Float,
    
    private val width: Float,
    
    private val enabled: Boolean,
    
    private val transition: Transition<*>,
    
    private val pageCount: Int,
    
    private val pagerStateBottomSheet: PagerState,
    
    private val pagerStateCamera: PagerState,
    
    private val onFiltersUpdated: Function2<Any?, Any?, Any?>,
    
    private val onNavigateToSearchClicked: Function0<Unit>,
    
    private val content: Function1<Any?, Unit>?,
    
    private val `$changed`: Int,
    private val `$default`: Int
) : Function2<Composer, Int, Unit> {
    
    override fun invoke(composer: Composer, snapshot: Int) {
        // Argument order must match CameraOverlay's parameter list exactly, since many parameters
        // share the type MutableState<Any?> or a function type and a swap would still compile;
        // `$default` goes through unchanged and `$changed` gets bit 1 set.
        CameraOverlay(
            contentState,
            navigationBarState,
            imageCapture,
            camera,
            detectedObject,
            selectedFilter,
            onArticleClicked,
            onListNowClicked,
            onRetryClicked,
            fraction,
            height,
            width,
            enabled,
            transition,
            pageCount,
            pagerStateBottomSheet,
            pagerStateCamera,
            onFiltersUpdated,
            onNavigateToSearchClicked,
            content,
            composer,
            updateChangedFlags(`$changed` or 1),
            `$default`
        )
    }

}
