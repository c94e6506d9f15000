/*
 * Renders the content of the buying result sheet in Compose: a loading grid, an error with a retry
 * action, or the result grid with its filter row. The state-based ResultSheetContent picks one of
 * three renderers from a BuyingResultState, and its Success branch passes articles and filter
 * state to the second overload. That overload hosts a modal bottom sheet driven by two pieces of
 * state: the shared filter holder, which is non-null while a filter is being edited, and a local
 * isSheetOpen flag. Hiding the sheet resets both, and isExpanded sets the sheet's corners,
 * elevation and scrim.
 */
package app.article.ui

import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ch.ricardo.ai.view.result.MultipleValueFilter
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import filter.DismissContent
import filter.FilterRow
import filter.NoResultsContent
import filter.SelectionContent
import kotlinx.coroutines.launch
import message.InlineMessage
import modifiers.clickableWithoutIndication
import result.BuyingResultState
import app.similar.FilterState
import result.PdpArticleSelection
import result.ResultArticle
import app.theme.AppTheme

/**
 * Renders the content for the buying bottom sheet.
 *
 * This composable displays different UI states based on the current
 * [buyingResultState]: success, error, or loading.
 *
 * @param buyingResultState The current buying result.
 * @param onArticleClicked Callback when an article from the results is selected.
 * @param onRetryClicked Callback to retry the query request.
 */
@Composable
fun ResultSheetContent(
    scaffoldState: ScaffoldState,
    buyingResultState: BuyingResultState,
    filter: MutableState<MultipleValueFilter<*>?> = remember { mutableStateOf<MultipleValueFilter<*>?>(null) },
    showSheet: Boolean = false,
    onArticleClicked: (offerId: String) -> Unit,
    onRetryClicked: () -> Unit,
    onItemSelected: (PdpArticleSelection) -> Unit = { _ -> },
    onFilterChanged: () -> Unit = { },
    onDismiss: (() -> Unit)? = null,
) {
    // Each state maps to exactly one renderer, and only Success carries the data for the result
    // grid.
    when (buyingResultState) {
        BuyingResultState.Loading -> {
            LoadingContent()
        }

        is BuyingResultState.Success -> {
            val filterState = buyingResultState.filterState
            // The filter holder from this function's parameter is passed on explicitly, so the
            // inner overload's own default is not used on this path.
            ResultSheetContent(
                scaffoldState = scaffoldState,
                showSheet = showSheet,
                articleList = buyingResultState.articles,
                onArticleClicked = onArticleClicked,
                filterState = filterState,
                filter = filter,
                onItemSelected = onItemSelected,
                onFilterChanged = onFilterChanged,
                onDismiss = onDismiss,
            )
        }

        is BuyingResultState.Error -> {
            // The retry is only reported through the callback; what it does is up to the caller.
            ErrorContent(onRetryClicked = onRetryClicked)
        }
    }
}

/**
 * Renders the error message with a retry action.
 */
@Composable
fun ErrorContent(
    onRetryClicked: () -> Unit = {},
) {
    // The error and loading states use the same padding and title, so the header stays in place
    // when the state switches between them.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppTheme.dimensions.spacings.edge,
                top = AppTheme.dimensions.spacings.medium,
                end = AppTheme.dimensions.spacings.edge,
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SheetTitle(
            title = ofStringRes(R.string.Lens_Result_Title),
        )
        InlineMessage(
            modifier = Modifier
                .padding(
                    top = AppTheme.dimensions.spacings.medium,
                    bottom = AppTheme.dimensions.spacings.medium,
                ),
            message = stringResource(R.string.Ricardo_AI_Buying_BottomSheet_InlineMessage_Error),
            actionText = stringResource(R.string.Lens_Error_CTA),
            buttonClick = onRetryClicked,
        )
    }
}

/**
 * Renders the loading placeholder during query.
 */
@Composable
fun LoadingContent() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppTheme.dimensions.spacings.edge,
                top = AppTheme.dimensions.spacings.medium,
                end = AppTheme.dimensions.spacings.edge,
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SheetTitle(
            title = ofStringRes(R.string.Lens_Result_Title),
        )
        // The two fixed columns match the two-column staggered grid used for real results.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = AppTheme.dimensions.spacings.medium),
        ) {
            // loadingPlaceholders is called in this grid's item scope and adds the placeholder
            // cells.
            loadingPlaceholders()
        }
    }
}

/**
 * Renders the result list with its filter row, and the bottom sheet used to pick filter values.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ResultSheetContent(
    scaffoldState: ScaffoldState,
    showSheet: Boolean,
    articleList: List<ResultArticle>,
    onArticleClicked: (offerId: String) -> Unit = {},
    filterState: FilterState,
    filter: MutableState<MultipleValueFilter<*>?> = mutableStateOf(null),
    onItemSelected: (PdpArticleSelection) -> Unit = { _ -> },
    onFilterChanged: () -> Unit = { },
    onDismiss: (() -> Unit)? = null,
) {
    // This flag is shared with FilterRow. While it is true and no filter is selected, the sheet
    // shows DismissContent.
    val isSheetOpen = remember { mutableStateOf(false) }
    // This value is passed to SelectionContent and sets the corner radius, elevation and scrim of
    // the sheet.
    val isExpanded = remember { mutableStateOf(false) }
    // This progress value is shared between SelectionContent and FilterRow as a single float
    // state.
    val sheetProgress = remember { mutableFloatStateOf(0f) }
    // Animates the sheet's corner radius; an expanded sheet has square corners
    val corner = animateDpAsState(
        if (isExpanded.value) 0.dp else {
            // A collapsed sheet keeps the theme's rounded corners. An expanded one animates to
            // 0.dp.
            AppTheme.dimensions.sizes.sheetCornerRadius
        },
        label = "Corner radius animation"
    )

    val scope = rememberCoroutineScope()
    val gridState = rememberLazyStaggeredGridState()

    // When the sheet is about to become Hidden, for example after a swipe, the filter, isExpanded
    // and isSheetOpen are all reset, so the effects below do not reopen it. The lambda returns
    // true, so no value change is ever vetoed, and skipHalfExpanded makes the sheet move straight
    // between Hidden and Expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { value ->
            if (value == ModalBottomSheetValue.Hidden) {
                isExpanded.value = false
                filter.value = null
                isSheetOpen.value = false
            }
            true
        },
        skipHalfExpanded = true,
    )

    // The sheet is shown while a filter is being edited
    LaunchedEffect(filter.value) {
        // The effect is keyed on the filter, so selecting one shows the sheet. Picking an option
        // in SelectionContent sets the filter to null, which relaunches this effect and hides the
        // sheet.
        if (filter.value != null) {
            sheetState.show()
        } else {
            sheetState.hide()
        }
    }
    // On first composition both effects run with null and false and call hide() on a sheet that is
    // already hidden.
    LaunchedEffect(isSheetOpen.value) {
        if (isSheetOpen.value) {
            sheetState.show()
        } else {
            sheetState.hide()
        }
    }

    ModalBottomSheetLayout(
        sheetContent = {
            val selectedFilter = filter.value
            if (selectedFilter != null) {
                // A selected filter takes precedence, so DismissContent appears only when no
                // filter is set and isSheetOpen is true.
                SelectionContent(
                    filter = selectedFilter,
                    isExpanded = isExpanded,
                    progress = sheetProgress,
                    onFilterClicked = {
                        onItemSelected(it)
                        filter.value = null
                    },
                )
            } else if (isSheetOpen.value) {
                // With a null onDismiss, tapping the dismiss content does nothing.
                DismissContent(
                    onDismiss = { onDismiss?.invoke() },
                )
            }
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(
            topStart = corner.value,
            topEnd = corner.value,
        ),
        sheetElevation = if (isExpanded.value) 0.dp else ModalBottomSheetDefaults.Elevation,
        scrimColor = if (isExpanded.value) {
            // An expanded sheet gets a transparent scrim and zero elevation, so it covers the
            // content without dimming it.
            Color.Transparent
        } else {
            ModalBottomSheetDefaults.scrimColor
        },
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickableWithoutIndication {
                    // A tap anywhere on the content dismisses the snackbar currently shown in the
                    // scaffold. If none is shown, currentSnackbarData is null and nothing happens.
                    scope.launch {
                        scaffoldState.snackbarHostState.currentSnackbarData?.dismiss()
                    }
                },
        ) {
            SheetTitle(
                modifier = Modifier.padding(AppTheme.dimensions.spacings.large),
                title = ofStringRes(R.string.Lens_Result_Title),
            )
            // The filter row appears only when the caller passes showSheet and there are filters.
            // It enters by fading in and expanding downward from half its height.
            androidx.compose.animation.AnimatedVisibility(
                visible = showSheet && filterState.filters.isNotEmpty(),
                enter = fadeIn() + expandVertically(
                    expandFrom = Alignment.Top,
                    initialHeight = { it / 2 },
                ),
                exit = fadeOut() + shrinkVertically(
                    shrinkTowards = Alignment.Top,
                ),
                label = "Filter row visibility",
            ) {
                // FilterRow receives the same filter holder, progress and isSheetOpen state. This
                // ties its selections to the sheet effects above.
                FilterRow(
                    filterState = filterState,
                    selectedFilter = filter,
                    onItemSelected = onItemSelected,
                    onDismiss = onDismiss,
                    progress = sheetProgress,
                    isSheetOpen = isSheetOpen,
                )
            }

            // Without articles, show the empty state instead of the grid
            if (articleList.isNotEmpty()) {
                // The same medium spacing is used for the outer padding and the gaps between items
                // in both directions.
                val spacing = AppTheme.dimensions.spacings.medium
                LazyVerticalStaggeredGrid(
                    columns = StaggeredGridCells.Fixed(2),
                    modifier = Modifier.fillMaxWidth(),
                    state = gridState,
                    contentPadding = PaddingValues(spacing),
                    verticalItemSpacing = AppTheme.dimensions.spacings.medium,
                    horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.medium),
                ) {
                    // Each ResultArticle becomes one staggered cell, and a click reports that
                    // article through onArticleClicked.
                    items(articleList) { article ->
                        ResultArticleItem(
                            article = article,
                            onArticleClicked = onArticleClicked,
                        )
                    }
                }
            } else {
                // Closing the empty state calls onFilterChanged, not onDismiss.
                NoResultsContent(
                    modifier = Modifier.fillMaxSize(),
                    onClose = onFilterChanged,
                )
            }
        }
    }
}
