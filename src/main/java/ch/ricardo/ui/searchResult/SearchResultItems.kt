package ch.ricardo.ui.searchResult

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import app.search.SaveSearchButton
import app.search.navigation.BannerAd
import app.search.navigation.ListItem
import app.search.navigation.LoadingItem
import app.search.navigation.NoResult
import app.search.navigation.RefinementHeader
import app.search.navigation.SearchHeader
import app.search.navigation.SearchResultAction
import app.search.navigation.SearchResultArticle
import app.search.navigation.SearchResultContentState
import app.theme.AppTheme
import com.qxl.Client.R
import image.RemoteImage
import results.FilterItemsState

/**
 * The rows of the results list: the header with the number of results and the list or grid switch, the articles (in a
 * row each, or two to a row in the grid), the no-results state with its
 * save button, the refinement's header, loading rows and the ad slots (empty until an ad is served); a loading row
 * at the end while more pages remain.
 */
fun LazyListScope.searchResultItems(
    uiState: SearchResultContentState,
    loadMoreEnabled: Boolean,
    viewModel: SearchResultViewModel,
    showWishlist: Boolean,
    onBookmarkClick: (SearchResultArticle) -> Unit,
    onArticleClick: (SearchResultArticle, Int) -> Unit,
) {
    items(uiState.rows()) { row ->
        when (val item = row.first()) {
            is SearchHeader -> Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = pluralStringResource(R.plurals.SearchResults_NumberOfResultsTitle, item.totalResults, item.totalResults),
                    modifier = Modifier.weight(1f).padding(AppTheme.dimensions.spacings.medium),
                    style = MaterialTheme.typography.subtitle2,
                )
                // The list or grid switch: list reports false, grid true; the chosen one shows selected.
                Icon(painterResource(if (uiState.isGrid) R.drawable.ic_list else R.drawable.ic_view_list_selected), stringResource(R.string.SearchResults_ListView), Modifier.clickable { viewModel.saveDisplayMode(false) }, Color.Unspecified)
                Icon(painterResource(if (uiState.isGrid) R.drawable.ic_view_grid_selected else R.drawable.ic_grid), stringResource(R.string.SearchResults_GridView), Modifier.clickable { viewModel.saveDisplayMode(true) }, Color.Unspecified)
            }
            is SearchResultArticle -> Row {
                row.forEach { article ->
                    article as SearchResultArticle
                    ArticleRow(article, uiState.isGrid, showWishlist, { onBookmarkClick(article) }, Modifier.weight(1f)) { onArticleClick(article, uiState.searchResults.indexOf(article)) }
                }
                // A lone article in the grid keeps its half of the row.
                if (uiState.isGrid && row.size == 1) Spacer(Modifier.weight(1f))
            }
            is NoResult -> Column(Modifier.fillMaxWidth().padding(AppTheme.dimensions.spacings.regular)) {
                Text(
                    text = if (item.isSSRP || item.searchQuery.isEmpty()) stringResource(R.string.SearchResults_NoResultsForEmptyQueryTitle)
                    else stringResource(R.string.SearchResults_NoResultsTitle, item.searchQuery),
                    style = MaterialTheme.typography.h6,
                )
                if (item.canSaveSearch) {
                    SaveSearchButton(uiState.bookmarkState.saved, Modifier.padding(AppTheme.dimensions.spacings.regular), viewModel::onSaveSearchClicked)
                }
            }
            is RefinementHeader -> Text(item.title, Modifier.padding(AppTheme.dimensions.spacings.medium), style = MaterialTheme.typography.subtitle2)
            is LoadingItem -> LoadingRow()
            is BannerAd -> item.adView?.let { adView -> AndroidView(factory = { adView }, modifier = Modifier.fillMaxWidth()) }
        }
    }
    if (loadMoreEnabled) {
        item { LoadingRow() }
    }
}

/** The list's rows: in the grid the articles stand two to a row; the other rows keep the whole width. */
fun SearchResultContentState.rows() = searchResults.fold(mutableListOf<MutableList<ListItem>>()) { rows, item ->
    rows.apply { if (isGrid && item is SearchResultArticle && lastOrNull()?.singleOrNull() is SearchResultArticle) last().add(item) else add(mutableListOf(item)) }
}

/** A row that stands for articles still loading (a still mark: an endless spinner would never let the frames settle). */
@Composable
private fun LoadingRow() {
    Text(text = "\u2026", modifier = Modifier.padding(AppTheme.dimensions.spacings.medium), style = MaterialTheme.typography.h6)
}

@Composable
private fun ArticleRow(item: SearchResultArticle, isGrid: Boolean, showWishlist: Boolean, onBookmarkClick: () -> Unit, modifier: Modifier, onClick: () -> Unit) {
    val article = item.article
    Row(
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = AppTheme.dimensions.spacings.medium, vertical = AppTheme.dimensions.spacings.small),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // The article's picture: above its title in the grid, beside it in the list.
        if (!isGrid) RemoteImage(article.imageUrl, null, Modifier.padding(end = AppTheme.dimensions.spacings.medium).size(AppTheme.dimensions.sizes.listImageSize))
        Column(Modifier.weight(1f)) {
            if (isGrid) RemoteImage(article.imageUrl, null, Modifier.fillMaxWidth().aspectRatio(1 / AppTheme.dimensions.sizes.imageAspectRatio))
            Text(text = article.title, maxLines = 2, style = MaterialTheme.typography.body2)
            (article.bidPrice ?: article.buyNowPrice)?.let {
                Text(text = it.toFormattedString(), style = MaterialTheme.typography.subtitle2)
            }
        }
        if (showWishlist) {
            Icon(if (article.onWishlist) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder, contentDescription = stringResource(if (article.onWishlist) R.string.Watchlist_On else R.string.Watchlist_Add), Modifier.clickable(onClick = onBookmarkClick))
        }
    }
}

/** The filter bar over the results: the chips of the filters in use, in one line that scrolls sideways; a tap on the bar opens the filters. */
@Composable
fun SearchFilterBar(uiState: FilterItemsState, onEvent: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).clickable { onEvent() }.padding(AppTheme.dimensions.spacings.medium),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.small),
    ) {
        Text(text = stringResource(R.string.SearchResults_Filter), style = MaterialTheme.typography.body2)
        uiState.filterState.selectedFilters.forEach { chip ->
            Text(text = chip.name + (chip.selectedValuesText().takeIf { it.isNotEmpty() }?.let { ": $it" } ?: ""), style = MaterialTheme.typography.caption)
        }
    }
}
