/*
 * Draws one pager page: page 0 shows the buy result sheet and page 1 the selling sheet. The
 * screen's callbacks are wrapped in small action objects (ClickAction, ActionHandler,
 * DelegatingAction, DetectionCallback) that bind them to the current result or content state. A
 * new instance therefore carries the state of the moment it was built.
 */
package detection2

import ai.selling.ui.SellingBottomSheet
import ai.selling.ui.SellingResultState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.article.ui.ResultSheetContent
import app.similar.LabeledFilter
import androidx.compose.material.BottomSheetScaffoldState
import ch.ricardo.ai.view.result.MultipleValueFilter

internal class DetectionPagerContent(
    val screenState: DetectionState.Result,
    val pagerState: BottomSheetScaffoldState,
    val activeFilter: MutableState<MultipleValueFilter<*>>,
    val showFilters: Boolean,
    val onSearch: (String) -> Unit,
    val onFilterSelected: (SellingResultState.ResultState) -> Unit,
    val onRetryClicked: (DetectionState.Result, TabState) -> Unit,
    val contentState: DetectionContentState,
    val onItemSelected: (DetectionState.Result, LabeledFilter) -> Unit,
    val onBack: (DetectionState.Result) -> Unit
) : @Composable
PagerScope.(Int) -> Unit {

    @Composable
    override fun invoke(pager: PagerScope, page: Int) {
        // Any page other than 0 or 1 draws nothing.
        when (page) {
            0 -> ResultSheetContent(
                sheetState = pagerState,
                state = screenState.buyState,
                activeFilter = activeFilter,
                showFilters = showFilters,
                onSearch = onSearch,
                onTabSelected = ClickAction(0, onRetryClicked, contentState),
                onItemSelected = ActionHandler(0, onItemSelected, screenState),
                onBack = DelegatingAction(0, onBack, screenState)
            )

            1 -> SellingBottomSheet(
                scaffold = pagerState,
                state = screenState.sellState,
                onFilterSelected = onFilterSelected,
                onTabSelected = DetectionCallback(0, onRetryClicked, contentState)
            )
        }
    }
}
