/*
 * Draws the detection result sheet when the screen state is a result sheet, and draws nothing for
 * any other screen state. A full-size box holds either the expanded sheet with the pager content
 * or the collapsed result layout, chosen by isResultSheetVisible. Both paths receive the same
 * scaffold state, filter state and filter flag. Both send user actions back through the
 * constructor callbacks.
 */
package detection2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import bottomsheet.ResultSheetState
import bottomsheet.Sheet
import ch.ricardo.ai.view.result.MultipleValueFilter
import results.ResultItem
import resultsheet.ResultSheetLayout
import scaffold.DetectionScaffoldState
import app.similar.LabeledFilter

internal class ResultSheetContent(
    private val detectionState: DetectionContentState,
    private val isResultSheetVisible: Boolean,
    private val sheetState: ResultSheetState,
    private val filterState: MutableState<MultipleValueFilter<*>>,
    private val onFilterSelected: (query: String?) -> Unit,
    private val onResultClicked: (model: ResultItem.ResultState) -> Unit,
    private val onSheetAction: (sheetState: ScreenState.ResultSheet, tabState: TabState) -> Unit,
    private val onDetectionAction: (sheetState: ScreenState.ResultSheet, resultItem: LabeledFilter) -> Unit,
    private val onDismiss: (editLabeled: ScreenState.ResultSheet?) -> Unit,
) {
    /**
     * The boolean parameter is passed on as the showFilters flag in both branches.
     */
    @Composable
    operator fun invoke(scaffoldState: DetectionScaffoldState, paddingValues: Boolean) {
        when (val resultState = detectionState.screenState) {
            is ScreenState.ResultSheet -> {
                Box(modifier = Modifier.fillMaxSize()) {
                    if (isResultSheetVisible) {
                        // In the expanded sheet the callbacks are passed through unchanged, so the
                        // pager content must supply the result sheet state with each tab, item or
                        // back action.
                        Sheet(
                            sheetState = sheetState,
                            content = {
                                DetectionPagerContent(
                                    screenState = resultState,
                                    pagerState = scaffoldState,
                                    activeFilter = filterState,
                                    showFilters = paddingValues,
                                    onSearch = onFilterSelected,
                                    onFilterSelected = onResultClicked,
                                    onTabSelected = onSheetAction,
                                    contentState = detectionState,
                                    onItemSelected = onDetectionAction,
                                    onBack = onDismiss,
                                )
                            },
                        )
                    } else {
                        // In the collapsed layout the callbacks are wrapped so they bind the
                        // result sheet state that was rendered. Tab, item and back actions all
                        // report that same state, and back passes it rather than null. This layout
                        // receives no result-click callback.
                        ResultSheetLayout(
                            pagerState = scaffoldState,
                            labeledState = resultState.filters,
                            activeFilter = filterState,
                            showFilters = paddingValues,
                            onSearch = onFilterSelected,
                            onTabSelected = { onSheetAction(resultState, it) },
                            onItemSelected = { onDetectionAction(resultState, it) },
                            onBack = { onDismiss(resultState) },
                        )
                    }
                }
            }
        }
    }
}
