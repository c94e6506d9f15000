/*
 * Shows the home-screen categories block: a header row whose see-all action calls onMoreClicked,
 * and below it the root categories as chips. CategoriesSection stacks the header above
 * CategoryList. CategoryList builds one chip per category by position, and each chip's click
 * passes the category's id, its position and the list's length to the shared
 * SearchCategoryHandler.
 */
package app.categories

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import app.theme.textPrimary
import app.ui2.styledLabelRow
import com.qxl.Client.R
import home.events.RootCategoryUiModel
import home.events.SearchCategoryHandler

@Composable
fun CategoriesSection(
    categories: List<RootCategoryUiModel>,
    onRootCategoryClicked: SearchCategoryHandler,
    onMoreClicked: () -> Unit,
) {
    Column {
        styledLabelRow(
            modifier = Modifier
                .height(AppTheme.dimensions.sizes.headerHeight)
                .padding(horizontal = AppTheme.dimensions.paddings.large),
            label = stringResource(R.string.Home_Categories),
            style = MaterialTheme.typography.h6.copy(color = MaterialTheme.colors.textPrimary),
            onClick = onMoreClicked,
            text = stringResource(R.string.Home_SeeAllButton),
        )
        // The list gets the same click handler for every row, so each category click goes through
        // one SearchCategoryHandler.
        CategoryList(categories, onRootCategoryClicked)
    }
}

@Composable
fun CategoryList(
    categories: List<RootCategoryUiModel>,
    onRootCategoryClicked: SearchCategoryHandler,
) {
    // An empty list renders nothing here, not even the padded lazy column, so only the header row
    // is left on screen.
    if (categories.any()) {
        // The home screen hosts this list in a ScrollView, which measures it without a height limit.
        LazyColumn(
            modifier = Modifier.heightIn(max = 480.dp),
            contentPadding = PaddingValues(
                start = AppTheme.dimensions.paddings.large,
                end = AppTheme.dimensions.paddings.large,
                bottom = AppTheme.dimensions.paddings.large,
            ),
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.medium),
        ) {
            // Items are keyed by position only, so index always runs from 0 to size minus 1 and
            // the lookup in CategoryItemContent stays in range.
            items(categories.size) { index ->
                CategoryItemContent(categories, onRootCategoryClicked, categories, index)
            }
        }
    }
}
