/*
 * Hosts the editor for one multi-value filter inside a modal. It copies the filter's current
 * selection into a local snapshot list and caps the column's height to the space below the modal's
 * top edge. The chips, list and Apply button come from FilterSheetContent. The caller owns
 * isFullScreen and modalTopPosition, and selection edits stay local until Apply passes an updated
 * filter to onFiltersUpdated.
 */
package app.ui.articles

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import ch.ricardo.ai.view.result.FilterValue
import ch.ricardo.ai.view.result.MultipleValueFilter
import app.theme.AppTheme


@Composable
fun <T> showFilterSheet(
    selectedFilter: MultipleValueFilter<T>,
    isFullScreen: MutableState<Boolean>,
    modalTopPosition: MutableState<Float>,
    onFiltersUpdated: (MultipleValueFilter<T>) -> Unit
) {
    // remember has no keys, so the copy is made only once; if a different selectedFilter arrives
    // later, this list keeps the earlier selection.
    val selectedValues = remember {
        mutableStateListOf<FilterValue>().apply {
            addAll(selectedFilter.selectedValues)
        }
    }

    val screenHeight = LocalConfiguration.current.screenHeightDp
    // modalTopPosition holds pixels, and converting it with the current density gives dp that can
    // be subtracted from the screen height; for example, 800 px at density 2 becomes 400 dp.
    val topMargin =
        with(LocalDensity.current) { modalTopPosition.value.toDp() } // Margin depuis le haut

    Column(
        // The sheet never grows past the space left below the modal's top edge.
        modifier = Modifier
            .sizeIn(maxHeight = screenHeight.dp - topMargin)
            .padding(top = AppTheme.dimensions.spacings.medium, bottom = AppTheme.dimensions.spacings.large)
            .animateContentSize(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.large),
        horizontalAlignment = Alignment.Start
    ) {
        AppTheme.ThemeContent {
            // A fresh FilterSheetContent is built on each recomposition and invoked at once with
            // this Column's scope.
            FilterSheetContent(
                isFullScreen = isFullScreen,
                selectedFilter = selectedFilter,
                selectedValues = selectedValues,
                onFiltersUpdated = onFiltersUpdated
            )(this@Column)
        }
    }
}
