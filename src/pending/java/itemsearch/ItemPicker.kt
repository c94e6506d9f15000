package itemsearch

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction

import app.ui2.SearchBarComponents
import app.ui2.ToggleRows

import com.qxl.Client.R

import highlighting.highlightSearchText

import app.theme.AppTheme

/**
 * Renders a search field above a list of [items] filtered by the query. With a [maxSelection] of 1
 * each row is a clickable label, otherwise a toggle that is disabled once [maxSelection] items are
 * selected.
 */
@Composable
fun ItemPickerContent(
    modifier: Modifier,
    items: List<SelectableItem>,
    selectedIdentifiers: Set<String>,
    itemFilter: ItemFilter = ItemFilter,
    maxSelection: Int = 1,
    onItemClick: (SelectableItem) -> Unit,
) {
    Column(modifier = modifier.fillMaxSize()) {
        var searchQuery by remember { mutableStateOf("") }
        // Keyed on the query and the items, so a change to either rebuilds the filtered list.
        val filteredValues by
            remember(searchQuery, items) {
                derivedStateOf { itemFilter.filterLabels(searchQuery, items) }
            }
        // Done on the keyboard clears focus, so the field no longer keeps input.
        val focusManager = LocalFocusManager.current

        SearchBarComponents.searchBar(
            modifier = Modifier.testTag("search-field")
                .fillMaxWidth()
                .padding(
                    horizontal = AppTheme.dimensions.spacings.screenHorizontal,
                    vertical = AppTheme.dimensions.spacings.fieldVertical,
                ),
            query = searchQuery,
            onQueryChange = { searchQuery = it },
            hint = R.string.Common_Search,
            leadingIcon = null,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
        )

        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.itemSpacing),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The index counts positions in the filtered list, so "item-0" is the first match, not
            // the first item.
            itemsIndexed(filteredValues) { index, item ->
                val highlightedText = highlightSearchText(searchQuery, item.label)
                val isSelected = item.identifier in selectedIdentifiers
                val itemModifier = Modifier.testTag("item-$index")
                    .padding(horizontal = AppTheme.dimensions.spacings.screenHorizontal)

                // With a single choice no cap applies; every row stays clickable and onItemClick
                // decides the outcome.
                if (maxSelection == 1) {
                    ToggleRows.clickableLabelRow(
                        text = highlightedText,
                        modifier = itemModifier,
                        checked = isSelected,
                        onClick = { onItemClick(item) },
                    )
                } else {
                    // Unselected toggles are disabled once selectedIdentifiers reaches
                    // maxSelection. Selected ones stay enabled so they can be cleared. With a max
                    // of 3 and 3 selected, only those 3 respond.
                    ToggleRows.toggleRowWithSubtitle(
                        text = highlightedText,
                        modifier = itemModifier,
                        enabled = maxSelection > selectedIdentifiers.size || isSelected,
                        checked = item.identifier in selectedIdentifiers,
                        onCheckedChange = { onItemClick(item) },
                    )
                }
            }
        }
    }
}
