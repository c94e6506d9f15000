/*
 * Builds the Compose UI for one saved search card. From top to bottom it shows a filter-count
 * caption and the query. Below them is a row with the email alert switch and a delete button. Last
 * comes either a horizontal strip of articles with a show-more footer, or a zero-results caption.
 * The card only wires the listener objects it is given to UI events. Sizes, spacings and colours
 * come from AppTheme and MaterialTheme.
 */
package app.savedsearches

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ch.ricardo.shared.ui.model.ofStringRes as textModelOf
import app.theme.secondaryColor
import app.article2.ArticleModel
import app.theme.AppTheme
import com.qxl.Client.R
import bankpayment.DeleteSearchHandler
import app.ranges.SavedScrollState
import app.ranges.rememberSavedListState
import saved.search.SavedSearch
import app.ui2.Caption
import app.ui2.IconButtonContent
import app.ui2.ShowMoreResults
import app.ui2.pluralString

/**
 * Icon button with a delete icon and a content description; a tap hands this card's search id to
 * the delete handler.
 */
@Composable
fun deleteSearchButton(searchId:String, onDeleteSearchClicked: DeleteSearchHandler) {
    IconButtonContent(
        modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacings.large),
        icon = painterResource(R.drawable.ic_delete),
        contentDescriptionModel = textModelOf(R.string.Common_Delete)
    ) { onDeleteSearchClicked(searchId) }
}

/**
 * The switch is controlled: it shows the enabled value passed in and only forwards the new checked
 * value, so it changes position only when the caller recomposes with a new enabled value.
 */
@Composable
fun emailAlertToggle(enabled: Boolean, onEmailToggled: (Boolean) -> Unit) {
    Row {
        Switch(
            checked = enabled,
            onCheckedChange = { onEmailToggled(it) },
            modifier = Modifier
                .height(AppTheme.dimensions.sizes.switchHeight)
                .padding(horizontal = AppTheme.dimensions.spacings.medium),
            colors = SwitchDefaults.colors(checkedThumbColor = MaterialTheme.colors.secondary)
        )
        // The label uses the surface text colour while alerts are on, and the theme's
        // secondaryColor() while off.
        Text(
            text = stringResource(R.string.SavedSearches_EmailAlertToggle),
            modifier = Modifier.align(Alignment.CenterVertically),
            color = if (enabled) MaterialTheme.colors.onSurface else MaterialTheme.colors.secondaryColor(),
            style = MaterialTheme.typography.body1
        )
    }
}

/**
 * Caption for the number of selected filters, read from a plural resource so the wording fits the
 * count.
 */
@Composable
fun filtersLabel(selectedFilters: Int) {
    Text(
        text = pluralString(R.plurals.SavedCockpit_Filters, selectedFilters, selectedFilters),
        modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacings.large),
        color = MaterialTheme.colors.secondaryColor(),
        style = MaterialTheme.typography.caption
    )
}

/**
 * Lays out one card. onSearchClicked and onLoadMore may be null and are passed on unchanged.
 * scrollState is this search's own saved scroll state.
 */
@Composable
fun savedSearchItem(
    savedSearch: SavedSearch,
    onArticleClick: ArticleClickListener,
    onBookmarkClick: (ArticleModel) -> Unit,
    onDeleteSearchClicked: DeleteSearchHandler,
    onMoreResultsClick: SearchRunListener,
    onEmailChipClicked: EmailAlertToggleListener,
    onSearchClicked: ((String) -> Unit)?,
    scrollState: SavedScrollState,
    onLoadMore: ((SavedScrollState) -> Unit)?
) {
    Column(modifier = Modifier.padding(vertical = AppTheme.dimensions.spacings.extraLarge)) {
        // The count comes from the search's filters through selectedFilters().
        filtersLabel(savedSearch.searchFilters.selectedFilters())
        queryText(savedSearch)
        Row(
            modifier = Modifier.fillMaxWidth(1f),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            emailAlertToggle(savedSearch.isEmailActive, handleEmailChipClick(onEmailChipClicked, savedSearch))
            deleteSearchButton(savedSearch.searchId, onDeleteSearchClicked = onDeleteSearchClicked)
        }
        // Built once and shared by both branches below, so the show-more footer and the empty
        // caption get the same full width and padding.
        val footerModifier = Modifier.fillMaxWidth(1f).padding(AppTheme.dimensions.spacings.large)
        // With no articles, the strip and the show-more footer are left out, and a caption with
        // the zero form of the results plural takes their place.
        if (savedSearch.searchArticles.isNotEmpty()) {
            // The strip's list state comes from rememberSavedListState, given the saved scroll
            // state and the load-more callback.
            LazyRow(
                modifier = Modifier.padding(start = AppTheme.dimensions.spacings.small),
                state = rememberSavedListState(scrollState, onLoadMore),
                content = SavedSearchArticlesContent(savedSearch, onArticleClick, onBookmarkClick, onSearchClicked)
            )
            // Shows the total result count. A tap passes the query, filters and search id to the
            // search-run listener.
            ShowMoreResults(
                count = savedSearch.totalCount,
                modifier = footerModifier
            ) { onMoreResultsClick(savedSearch.query, savedSearch.searchFilters, savedSearch.searchId) }
        } else {
            //no articles
            Caption(
                modifier = footerModifier,
                text = pluralString(R.plurals.Common_Results, 0, 0),
                showIcon = false
            )
        }
    }
}

@Composable
fun queryText(savedSearch: SavedSearch) {
    // The query is capped at two lines and padded to line up with the other rows of the card.
    Text(
        text = savedSearch.query,
        modifier = Modifier
            .padding(horizontal = AppTheme.dimensions.spacings.large)
            .padding(bottom = AppTheme.dimensions.spacings.small)
            .fillMaxWidth(),
        maxLines = 2,
        style = MaterialTheme.typography.h6
    )
}
