/*
 * Composes the saved-articles screen: a paged, adaptive grid of article cards with filter panels,
 * plus a full error state when the first load fails. SavedArticlesScreen pulls paging data, filter
 * state and a saved scroll position from a Koin-provided view model and hands them to
 * SavedArticlesList. The list renders the grid through articleGridContent and, after it, maps a
 * failed refresh to an ErrorStateModel whose retry action calls articles.retry(). Filter
 * selections flow back through SelectFilterReference into the view model.
 */
package app.article.ui2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.article3.ArticleCardItem
import app.article3.ArticleState
import ch.ricardo.article.saved.model.ApplyFilter
import ch.ricardo.shared.ui.model.ofText
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import components.ErrorState
import datasource.FailureException
import errorstate.ErrorStateAction
import errorstate.ErrorStateModel
import failure.Failure
import network.ApiError
import org.koin.androidx.compose.koinViewModel
import app.theme.AppTheme

/**
 * Shows up to two filter panels stacked vertically: the primary panel fades in or out depending on
 * whether filterState has a primary filter, and the secondary panel slides in or out depending on
 * a secondary one; a null filterState hides both. Both panels receive the same spacing and
 * onSelectArticle callback.
 */
@Composable
fun SavedArticleItem(
    modifier: Modifier,
    filterState: FilterState?,
    spacing: Dp = AppTheme.dimensions.spacings.large,
    onSelectArticle: (Int, ApplyFilter) -> Unit
) {
    Column(modifier = modifier) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // weight(1f) gives the primary panel all the width the Row leaves free.
            Box(modifier = Modifier.weight(1f)) {
                AnimatedVisibility(
                    visible = filterState?.filters?.primary != null,
                    modifier = Modifier.fillMaxWidth(),
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    CategoryFilterPanel(
                        filterState = filterState,
                        spacing = spacing,
                        onSelect = onSelectArticle
                    )
                }
            }
        }
        AnimatedVisibility(
            visible = filterState?.filters?.secondary != null,
            enter = slideInVertically(),
            exit = slideOutVertically()
        ) {
            SecondaryFilterPanel(
                filterState = filterState,
                spacing = spacing,
                onSelect = onSelectArticle
            )
        }
    }
}

@Composable
fun SavedArticlesList(
    articles: LazyPagingItems<ArticleCardItem>,
    filterState: FilterState?,
    modifier: Modifier = Modifier,
    insets: NestedScrollConnection? = null,
    spacing: Int = 0,
    columns: Int = 0,
    headerContent: (Int, ArticleState, Int, Int) -> Unit = { _, _, _, _ -> },
    onItemAction: (Int, ApplyFilter) -> Unit = { _, _ -> },
    onFilterSelected: (String) -> Unit = {}
) {
    val horizontalPadding = AppTheme.dimensions.spacings.large
    // The spacing and columns arguments are used as the initial first visible item index and
    // scroll offset, so the grid reopens at the position the view model recorded;
    // rememberLazyGridState reads them only when the state is first created.
    val gridState = rememberLazyGridState(spacing, columns)
    val itemSpacing = AppTheme.dimensions.spacings.small
    // Adaptive(360.dp) fits as many columns as keep each at least 360dp wide, e.g. one column in
    // 600dp of available width and two in 800dp; insets, when given, adds a nested-scroll
    // connection, otherwise the caller's modifier is used unchanged.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(360.dp),
        modifier = modifier.then(insets?.let { Modifier.nestedScroll(it) } ?: Modifier),
        state = gridState,
        contentPadding = PaddingValues(
            start = horizontalPadding,
            top = itemSpacing,
            end = horizontalPadding,
            bottom = horizontalPadding
        ),
        verticalArrangement = Arrangement.spacedBy(itemSpacing),
        horizontalArrangement = Arrangement.spacedBy(itemSpacing)
    ) {
        articleGridContent(
            articles = articles,
            onFilterSelected = onFilterSelected,
            spacing = horizontalPadding,
            filterState = filterState,
            headerContent = headerContent,
            onItemAction = onItemAction,
            gridState = gridState
        )
    }
    // A failed initial load is shown as an error state below the grid
    val refreshState = articles.loadState.refresh
    // Only the refresh state is checked, so failures while appending later pages do not show this
    // error state.
    if (refreshState is LoadState.Error) {
        // Only a FailureException carries a Failure to map; any other refresh error leaves
        // errorState null, so nothing is drawn besides the grid.
        val errorState = (refreshState.error as? FailureException)
            ?.failure
            ?.toErrorStateModel(onRetry = { articles.retry() })
        if (errorState != null) {
            // action is null for failures without retry, which passes a null label and a null
            // handler to ErrorState.
            val action = errorState.action
            ErrorState(
                image = errorState.image,
                title = errorState.title,
                description = errorState.description,
                actionLabel = action?.label,
                verticalArrangement = Arrangement.Top,
                onAction = action?.onClick
            )
        }
    }
}

@Composable
fun SavedArticlesScreen(
    insets: NestedScrollConnection?,
    onArticleClick: (String) -> Unit,
    onFilterSelected: (String) -> Unit
) {
    // koinViewModel resolves the view model through Koin, scoped to the current
    // ViewModelStoreOwner, so it survives recomposition.
    val viewModel: SavedArticleViewModel = koinViewModel()
    // Clicks reported through headerContent are forwarded with their position, column and row to
    // viewModel.openArticle together with onArticleClick.
    SavedArticlesList(
        articles = viewModel.articles.collectAsLazyPagingItems(),
        filterState = viewModel.savedState.collectAsState().value,
        insets = insets,
        spacing = viewModel.firstVisibleItemIndex,
        columns = viewModel.firstVisibleItemScrollOffset,
        headerContent = { position, article, column, row ->
            viewModel.openArticle(position, article, column, row, onArticleClick)
        },
        onItemAction = SelectFilterReference(viewModel),
        onFilterSelected = onFilterSelected
    )
}

// Errors without a retry option get no image and no action
private fun Failure.toErrorStateModel(onRetry: () -> Unit): ErrorStateModel =
    when (val apiError = this as? ApiError) {
        // Non-ApiError failures get the same no-retry texts as Rejected and Invalid;
        // Unauthenticated also has no action, while every retryable case and Unexpected add an
        // image and a retry action calling onRetry. Only WithMessage shows the error's own message
        // as its description.
        null -> ErrorStateModel(
            title = ofStringRes(R.string.LanbeRel_Error_NoRetry_Title),
            description = ofStringRes(R.string.LanbeRel_Error_NoRetry_Description)
        )
        is ApiError.NonRetryable.Rejected, is ApiError.NonRetryable.Invalid -> ErrorStateModel(
            title = ofStringRes(R.string.LanbeRel_Error_NoRetry_Title),
            description = ofStringRes(R.string.LanbeRel_Error_NoRetry_Description)
        )
        is ApiError.Unauthenticated -> ErrorStateModel(
            title = ofStringRes(R.string.LanbeRel_Error_Unauthenticated_Title),
            description = ofStringRes(R.string.LanbeRel_Error_Unauthenticated_Description)
        )
        is ApiError.Retryable.NoConnection -> ErrorStateModel(
            image = R.drawable.state_offline_cow,
            title = ofStringRes(R.string.LanbeRel_Error_NoConnection_Title),
            description = ofStringRes(R.string.LanbeRel_Error_NoConnection_Description),
            action = ErrorStateAction(onClick = onRetry)
        )
        is ApiError.Retryable.WithMessage -> ErrorStateModel(
            image = R.drawable.state_server_error,
            title = ofStringRes(R.string.LanbeRel_Error_Retry_Title),
            description = apiError.message.ofText(),
            action = ErrorStateAction(onClick = onRetry)
        )
        is ApiError.Retryable.Generic -> ErrorStateModel(
            image = R.drawable.state_server_error,
            title = ofStringRes(R.string.LanbeRel_Error_Retry_Title),
            description = ofStringRes(R.string.LanbeRel_Error_Retry_Description),
            action = ErrorStateAction(onClick = onRetry)
        )
        is ApiError.Unexpected -> ErrorStateModel(
            image = R.drawable.state_server_error,
            title = ofStringRes(R.string.LanbeRel_Error_Retry_Title),
            description = ofStringRes(R.string.LanbeRel_Error_Retry_Description),
            action = ErrorStateAction(onClick = onRetry)
        )
    }
