/*
 * Shows the values of a SearchValueModel under its title, marking selectedIds and padded by the
 * caller's insets. Value clicks go through a ValueClickLambda built from onValueSelected and the
 * state. Selection changes go through a SelectionCallbackLambda.
 */
package attribute.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.PaddingValues
import attributevalues.AttributeValueList
import selectioncallbacks.SelectionCallbackLambda
import valueselection.ValueClickLambda

internal class AttributeValuesContent(
    private val state: SearchValueModel,
    private val selectedIds: Set<String>,
    private val onSelectionChanged: (Set<String>) -> Unit,
    private val onValueSelected: (String, String) -> Unit,
) {
    @Composable
    operator fun invoke(
        paddingValues: PaddingValues
    ) {
        val modifier = Modifier.padding(paddingValues)
        AttributeValueList(
            modifier,
            state.values,
            state.title,
            selectedIds,
            ValueClickLambda(
                1,
                onValueSelected,
                state
            ),
            remember(key1 = onSelectionChanged) {
                SelectionCallbackLambda(onSelectionChanged, 5)
            })
    }
}
