/*
 * Renders the empty-results state of a search. It picks an illustration, a title and an info
 * message from the NoResult data and the bookmark flag, then shows them through NoResultContent in
 * a horizontally centred column. A save-search button is added below when saving is allowed, and
 * its clicks go to the refresh function reference.
 */
package app.search

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.search.navigation.NoResult
import app.search.navigation.RefreshFunctionReference
import app.theme.AppTheme
import app.ui.NoResultScreen as NoResultContent
import app.ui.NoResultScreenModel
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R

object NoResultsContent {
    @Composable
    fun noResults(noResultInformation: NoResult, onSearchBookmarkClicked: RefreshFunctionReference, isBookmarked: Boolean) {
        // isSSRP selects the open-offers illustration; every other search gets the generic
        // no-results image.
        val image = if (noResultInformation.isSSRP) R.drawable.state_open_offers_no_results else R.drawable.state_search_no_results
        // The generic title is used for isSSRP or an empty query; for example, a non-SSRP query
        // "lamp" gives the parameterised title with "lamp" filled in.
        val title: TextModel = if (noResultInformation.isSSRP || noResultInformation.searchQuery.isEmpty()) ofStringRes(R.string.SearchResults_NoResultsForEmptyQueryTitle)
        else TextModel.WithParams(R.string.SearchResults_NoResultsTitle, listOf(noResultInformation.searchQuery))
        // Branch order matters: a bookmarked search shows the saved message even when
        // canSaveSearch is false, and a search that can't be saved and isn't bookmarked shows no
        // message.
        val message: TextModel = when {
            noResultInformation.canSaveSearch && !isBookmarked -> ofStringRes(R.string.SearchResults_NoResultInfo_SearchNotSaved)
            isBookmarked -> ofStringRes(R.string.SearchResults_NoResultInfo_SearchSaved)
            else -> TextModel.Empty
        }
        Column(modifier = Modifier.padding(vertical = AppTheme.dimensions.spacings.regular), horizontalAlignment = Alignment.CenterHorizontally) {
            NoResultContent(NoResultScreenModel(image, title, message))
            // The save button is shown whenever the search can be saved.
            if (noResultInformation.canSaveSearch) SaveSearchButton(isBookmarked, Modifier.padding(AppTheme.dimensions.spacings.regular), onSearchBookmarkClicked::invoke)
        }
    }
}
