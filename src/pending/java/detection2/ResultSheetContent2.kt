/*
 * Supplies the result sheet's composable body: given the sheet offset, it renders CameraOverlay
 * with captured and pager states plus callbacks bound to the DetectionViewModel. Invoke first
 * folds the offset's change status into the incoming flags. It then either composes CameraOverlay
 * or, when the flags show no relevant change and the composer allows skipping, jumps past the
 * group. Callback objects are built anew on each composition.
 */
package detection2

import androidx.camera.core.Camera
import androidx.camera.core.ImageCapture
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import ch.ricardo.ai.view.result.MultipleValueFilter
import app.article.ui.NavigationBarState

// Sheet content lambda: receives the sheet offset and renders CameraOverlay.
class ResultSheetContent2(
    private val viewModel: DetectionViewModel,
    private val screenState: MutableState<NavigationBarState>,
    private val imageCapture: ImageCapture,
    private val camera: MutableState<Camera?>,
    private val detectedObject: MutableState<DetectedObjectInfo?>,
    private val filterState: MutableState<MultipleValueFilter<*>>,
    private val transition: Transition<Boolean>,
    private val pagerState: PagerState,
    private val resultsPagerState: PagerState,
    private val contentState: State<DetectionContentState>,
    private val headerHeight: State<Dp>,
    private val progress: State<Float>,
    private val tabIndex: MutableState<Int>,
) : Function3<Float, Composer, Int, Unit> {
    override fun invoke(offset: Float, composer: Composer, changed: Int) {
        var flags = changed
        // If the caller left the offset bits (mask 0xE) empty, they are filled with 4 when
        // composer.changed reports a new offset and 2 when it reports the same one.
        if ((flags and 0xE) == 0) {
            flags = flags or if (composer.changed(offset)) 4 else 2
        }
        // Skips only when the masked flags equal exactly 0x12 and the composer is skipping;
        // changed 0 with an unchanged offset gives flags 2, and 2 and 0x5B is 2, not 0x12, so it
        // composes.
        if ((flags and 0x5B) != 0x12 || !composer.skipping) {
            // Reading the state's value here, inside this group, makes later changes to it
            // recompose this lambda.
            val state = contentState.value
            // The final flags move bits 1 to 3 of flags into bits 28 to 30 and add the constant
            // 0x36e38: flags 4 gives 0x20000000 or 0x36e38 = 0x20036e38.
            CameraOverlay(
                state,
                screenState,
                imageCapture,
                camera,
                detectedObject,
                filterState,
                TabReference(viewModel, 0),
                SuggestionsReference(
                    1,
                    viewModel,
                    DetectionViewModel::class.java,
                    "onListNowClicked",
                    "onListNowClicked(Lch/ricardo/ai/view/selling/SellingResultState\$SellingResultContentState;)V",
                    0,
                ),
                DetectionViewModel_onRetryClicked(
                    2,
                    viewModel,
                    DetectionViewModel::class.java,
                    "onRetryClicked",
                    "onRetryClicked(Lch/ricardo/ai/view/detection/ScreenState\$ResultSheet;Lch/ricardo/ai/view/detection/TabItem;)V",
                    0,
                ),
                offset,
                headerHeight.value.value,
                progress.value,
                viewModel.isAiEnabled(),
                transition,
                intValueOf(tabIndex),
                pagerState,
                resultsPagerState,
                FilterChangedReference(
                    2,
                    viewModel,
                    DetectionViewModel::class.java,
                    "onFilterValuesUpdated",
                    "onFilterValuesUpdated(Lch/ricardo/ai/view/detection/ScreenState\$ResultSheet;Lch/ricardo/ai/view/result/Filter;)V",
                    0,
                ),
                ActionLambda(viewModel, 0),
                ResultInfoReference(
                    1,
                    viewModel,
                    DetectionViewModel::class.java,
                    "resetFilters",
                    "resetFilters(Lch/ricardo/ai/view/detection/ScreenState\$ResultSheet;)V",
                    0,
                ),
                composer,
                ((flags shl 27) and 0x70000000) or 0x36e38,
                0,
            )
        } else {
            // Reached only on the skip path, leaving this group's previous output in place.
            composer.skipToGroupEnd()
        }
    }
}
