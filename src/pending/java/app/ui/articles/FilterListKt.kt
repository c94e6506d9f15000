package app.ui.articles

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import ch.ricardo.ai.view.result.MultipleValueFilter
import ch.ricardo.ai.view.result.SwitchFilter
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.composeText
import ch.ricardo.shared.ui.model.ofStringRes
import ch.ricardo.shared.ui.model.ofText
import app.theme.AppTheme
import com.qxl.Client.R
import e2.o_2
import app.similar.LabeledFilter
import app.ui2.ComposeWidgets

/**
 * Renders the top filters in a horizontal scroll view
 *
 * @param showSeeAll true if [onSeeAllClick] is called by clicking on the last component in the list
 */
@Composable
fun FilterList(
        modifier: Modifier,
        items: List<LabeledFilter>,
        onItemClick: (LabeledFilter) -> Unit,
        onSeeAllClick: () -> Unit,
        showSeeAll: Boolean
    ) {
    // The same itemSpacing sets both the gaps between chips and the outer padding.
    LazyRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.itemSpacing),
        contentPadding = PaddingValues(AppTheme.dimensions.spacings.itemSpacing),
    ) {
        // Filters that are neither SwitchFilter nor MultipleValueFilter render nothing but still
        // take a slot in the row.
        items(items) { item ->
            when (item) {
                is SwitchFilter -> ComposeWidgets.SelectableChip(
                    text = item.label,
                    selected = item.switchValue,
                    showIcon = false,
                    onClick = { onItemClick(item) }
                )

                is MultipleValueFilter -> {
                    // Starts as the bare label; once values are picked it becomes "label: v1, v2".
                    // For example, "Color" with Red and Blue becomes "Color: Red, Blue".
                    var title = item.label
                    if (item.selectedValues.isNotEmpty()) {
                        title =
                            ofText(
                                "${title.composeText()}: ${
                                item.selectedValues.map { value ->
                                        value.displayValue.composeText()
                                    }.joinToString()
                                }"
                            )
                    }
                    // Marked selected under the same condition that adds the value suffix, so a
                    // highlighted chip always lists its values.
                    ComposeWidgets.ToggleChip(
                        text = title,
                        selected = item.selectedValues.isNotEmpty(),
                        icon = rememberVectorPainter(o_2.a()),
                        onClick = { onItemClick(item) }
                    )
                }

                else -> {}
            }
        }
        // Added after all filters, so when shown this chip is always the last item.
        if (showSeeAll) {
            item {
                ComposeWidgets.Chip(
                    text = TextModel.WithParams(R.string.Filter_More),
                    icon = painterResource(R.drawable.ic_filter),
                    contentDescription = ofStringRes(R.string.SearchResults_FiltersAndCategories),
                    onClick = onSeeAllClick
                )
            }
        }
    }
}
