/*
 * Captures a search header, expanded and enabled flags and three callbacks. When invoked as
 * composable content, it forwards them to resultsSection.
 */
package app.search

import androidx.compose.runtime.Composable
import app.search.navigation.SearchHeader

internal class SellerHeaderContent(
    private val header: SearchHeader,
    private val isExpanded: Boolean,
    private val isEnabled: Boolean,
    private val onSaveClicked: () -> Unit,
    private val onNicknameClicked: (String) -> Unit,
    private val onSortClicked: (String) -> Unit,
    private val changedFlags: Int
) {
    @Composable
    operator fun invoke() {
        // The callbacks are passed positionally as save, nickname and then sort, so their order
        // must match resultsSection's parameters.
        resultsSection(
            header, isExpanded, isEnabled,
            onSaveClicked, onNicknameClicked,
            onSortClicked
        )
    }
}
