/*
 * Renders the search screen's filter area as two rows: one for the selected filters and one for
 * suggested filters. SearchFilters stacks FilterBar above SuggestionsRow and fades both when
 * disabled. FilterBar puts a header before FilterItemsRow, which shows one removable chip per
 * selected filter and then a trailing button. Each composable only calls the callbacks it is given
 * with the chip index, name, model or suggestion, so all state lives in the FilterState passed in.
 */
package app.search

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes
import ch.ricardo.shared.ui.model.ofText
import ch.ricardo.ui.filters.FilterType
import ch.ricardo.ui.filters.FilterUiModel
import app.theme.AppTheme
import com.qxl.Client.R
import app.search.navigation.FilterState
import app.filter3.FilterSuggestion
import app.filters2.FilterChip
import app.ui2.ActionButton
import app.ui2.ChipsRowHeader
import app.ui2.SelectableChip

/**
 * Button with a minimum width from the theme whose content comes from SearchResultsComposables;
 * disabled turns off the click instead of hiding the button.
 */
@Composable
fun AllFiltersButton(modifier: Modifier, disabled: Boolean, onAllFiltersClicked: () -> Unit) {
    Button(
        modifier = modifier.defaultMinSize(minWidth = AppTheme.dimensions.sizes.buttonMinWidth),
        enabled = !disabled,
        onClick = onAllFiltersClicked,
        content = SearchResultsComposables.clearButtonContent,
    )
}

/**
 * Fixed-height row holding the header and the scrollable chip list; tapping the header calls
 * onAllFiltersClicked.
 */
@Composable
fun FilterBar(
    viewState: FilterState,
    disabled: Boolean,
    onAllFiltersClicked: () -> Unit,
    onFilterClicked: (Int, String, FilterUiModel) -> Unit,
    onItemRemove: (FilterType) -> Unit,
    onClearAllClicked: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(AppTheme.dimensions.sizes.chipRowHeight)
            .padding(vertical = AppTheme.dimensions.spacings.large),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.small),
    ) {
        // Both the header layout and its label depend on this flag, so the header changes as soon
        // as the list goes from empty to non-empty.
        val hasSelectedFilters = viewState.selectedFilters.isNotEmpty()
        // With no selection the header takes the full width and shows its text; with a selection
        // it shrinks to a start padding so the chips get the room.
        val headerModifier = if (hasSelectedFilters) {
            Modifier.padding(start = AppTheme.dimensions.spacings.medium)
        } else {
            Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.dimensions.spacings.large)
        }
        ChipsRowHeader(
            modifier = headerModifier,
            label = if (hasSelectedFilters) TextModel.Empty else ofStringRes(R.string.SearchResults_FiltersAndCategories),
            leadingIcon = painterResource(R.drawable.ic_filter),
            contentDescription = ofStringRes(R.string.SearchResults_FiltersAndCategories),
            selectedItemsCount = viewState.selectedFilters.size.takeIf { hasSelectedFilters },
            onHeaderClicked = onAllFiltersClicked,
        )

        FilterItemsRow(
            viewState = viewState,
            disabled = disabled,
            onFilterClicked = onFilterClicked,
            onItemRemove = onItemRemove,
            onClearAllClicked = onClearAllClicked,
        )
    }
}

/**
 * Lazy row with one SelectableChip per selected filter, followed by a single button item.
 */
@Composable
fun FilterItemsRow(
    viewState: FilterState,
    disabled: Boolean,
    onFilterClicked: (Int, String, FilterUiModel) -> Unit,
    onItemRemove: (FilterType) -> Unit,
    onClearAllClicked: () -> Unit,
) {
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.small),
    ) {
        // The index passed to onFilterClicked is the chip's position in selectedFilters.
        itemsIndexed(viewState.selectedFilters) { index, chip ->
            val text = chip.name + chip.selectedValuesText
            SelectableChip(
                leadingIcon = chip.leadingIcon?.toString(),
                isSelected = true,
                // Short labels show "name: values", longer ones only as many values as fit
                label = if (text.length in 0..22 && chip.name.isNotEmpty()) {
                    ofText(text = "${chip.name}: ${chip.selectedValuesText}")
                } else {
                    // Reached when the combined text is longer than 22 characters or the name is
                    // empty.
                    val values = chip.selectedValues
                    val displayedValues =
                        if (values.size == 1) {
                            // A single value is shown truncated, with no name and no count.
                            FilterChip.truncate(values.first())
                        } else {
                            // Display multiple values and a count
                            var charCount = FilterChip.truncate(
                                values.first(),
                            ).length
                            val displayedChipValues =
                                mutableListOf(
                                    FilterChip.truncate(values.first()),
                                )
                            // Greedy packing: values are added in order until one would push the
                            // running length to 23 or more. The ", " separators are not counted.
                            // Example: if the truncated first value is 3 characters, then "Blue"
                            // (total 7) and "Yellowish green" (total 22) fit, but "Pink" would
                            // make 26, so the loop stops there.
                            for (i in 1 until values.size) {
                                if (charCount + values[i].length < 23 &&
                                    charCount + values[i].length >= 0
                                ) {
                                    displayedChipValues += values[i]
                                    charCount += values[i].length
                                } else {
                                    // Stops at the first value that does not fit, even if a
                                    // shorter value after it would fit.
                                    break
                                }
                            }
                            // In the example above, 4 values minus 3 shown leaves 1.
                            val remainingValuesCount = values.size - displayedChipValues.size
                            // The postfix is added right after the last value with no separator,
                            // giving "Red, Blue, Yellowish green1 +". When nothing is left over
                            // the postfix is empty.
                            displayedChipValues.joinToString(
                                ", ",
                                postfix =
                                    if (remainingValuesCount == 0) {
                                        ""
                                    } else {
                                        "$remainingValuesCount +"
                                    },
                            )
                        }
                    ofText(text = displayedValues)
                },
                onClick = { onFilterClicked(index, chip.name, chip.filterUiModel) },
            ) {
                // Removal is reported by filter type, not by index.
                onItemRemove(chip.filterUiModel.type)
            }
        }

        // Trailing button after the chips; here its click runs onClearAllClicked.
        item {
            AllFiltersButton(
                modifier = Modifier.padding(end = AppTheme.dimensions.spacings.small),
                disabled = disabled,
                onAllFiltersClicked = onClearAllClicked,
            )
        }
    }
}

/**
 * Entry point for the whole filter area. disabled defaults to false and is passed down to both
 * rows.
 */
@Composable
fun SearchFilters(
    viewState: FilterState,
    modifier: Modifier = Modifier,
    disabled: Boolean = false,
    onAllFiltersClicked: () -> Unit,
    onFilterClicked: (Int, String, FilterUiModel) -> Unit,
    onItemRemove: (FilterType) -> Unit,
    onClearAllClicked: () -> Unit,
    onSuggestionClicked: (FilterSuggestion) -> Unit,
) {
    // At 0.3 alpha the whole column looks dimmed while disabled; the buttons are also disabled
    // separately.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .then(if (disabled) Modifier.alpha(0.3f) else Modifier),
    ) {
        FilterBar(
            viewState = viewState,
            disabled = disabled,
            onAllFiltersClicked = onAllFiltersClicked,
            onFilterClicked = onFilterClicked,
            onItemRemove = onItemRemove,
            onClearAllClicked = onClearAllClicked,
        )

        SuggestionsRow(
            suggestions = viewState.suggestions,
            disabled = disabled,
            onSuggestionClicked = onSuggestionClicked,
        )
    }
}

/**
 * Row of suggested filters that is shown only when the list is non-empty.
 */
@Composable
fun SuggestionsRow(
    suggestions: List<FilterSuggestion>,
    disabled: Boolean,
    onSuggestionClicked: (FilterSuggestion) -> Unit,
) {
    // Hides the divider and the row together when there are no suggestions, animating the change.
    AnimatedVisibility(
        visible = suggestions.isNotEmpty(),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Divider()
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(AppTheme.dimensions.sizes.chipRowHeight)
                    .padding(vertical = AppTheme.dimensions.spacings.large),
                state = remember { LazyListState() },
                horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.small),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A fixed header item comes first, then the suggestions, then a divider item at
                // the end.
                item(content = SearchResultsComposables.suggestionsHeaderContent)

                items(suggestions) { suggestion ->
                    AnimatedVisibility(visible = !disabled) {
                        // Keyed on the callback and the suggestion, so the same lambda is reused
                        // until either changes.
                        val onClick = remember(onSuggestionClicked, suggestion) {
                            { onSuggestionClicked(suggestion) }
                        }
                        ActionButton(
                            modifier = null,
                            text = ofText(text = suggestion.text),
                            showLeadingIcon = false,
                            onClick = onClick,
                        )
                    }
                }

                item(content = SearchResultsComposables.dividerContent)
            }
        }
    }
}
