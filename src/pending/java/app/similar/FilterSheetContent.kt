/*
 * Composable wrapper that renders ResultSheetContent from the current results state, the shared
 * filter selections and the sheet scaffold. Each user callback is a reference object built around
 * the same resultState view model. That one view model therefore receives the selection, action,
 * save, back-or-reset and close events.
 */
package app.similar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.material.BottomSheetScaffoldState
import ch.ricardo.ai.view.result.MultipleValueFilter
import app.article.ui.ResultSheetContent

class FilterSheetContent(
    private val resultState: SimilarArticlesViewModel,
    private val filterSelections: MutableState<MultipleValueFilter<*>>,
    private val filterStateHolder: State<SimilarResultsState>,
) {
    @Composable
    operator fun invoke(scaffoldState: BottomSheetScaffoldState, movingUp: Boolean) {
        ResultSheetContent(
            scaffoldState = scaffoldState,
            state = filterStateHolder.value,
            selectedFilters = filterSelections,
            movingUp = movingUp,
            onItemSelected = SelectionReference(resultState),
            onActionClick = ScreenActionReference(resultState, 0),
            onSaveFilters = FilterReference(resultState, 0),
            onBackOrReset = BackOrResetReference(resultState, 0),
            onCloseFilterSheet = NavigationReference(resultState, 0)
        )
    }

}
