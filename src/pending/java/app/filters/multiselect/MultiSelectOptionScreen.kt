package app.filters.multiselect

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import ch.ricardo.ui.filters.option.multi.MultiSelectOptionFragment
import lazylist.LazyColumns
import filter.option.multi.MultiSelectOptionContentState
import runtime.Composer
import app.theme.AppTheme2

/**
 * Lays out the options in a lazy column with the theme's screen padding added to modifier.
 */
fun MultiSelectOptionContent(
    modifier: Modifier,
    viewState: MultiSelectOptionContentState,
    onOptionClicked: MultiSelectOptionFragment.OptionToggleAction,
    onSearchTextFieldValueChanged: MultiSelectOptionFragment.SearchTextChangedAction,
    composer: Composer,
    changed: Int,
) {
    val restartComposer = composer.startRestartGroup(1651638778)
    // The list content is MultiSelectLambda kind 0, which expects viewState, the search callback
    // and the toggle callback in that order.
    LazyColumns.lazyColumn(
        modifier.then(Modifier.fillMaxWidth()).padding(AppTheme2.get(restartComposer).dimensions.screenPadding),
        null,
        null,
        false,
        null,
        null,
        null,
        false,
        MultiSelectLambda(viewState, onSearchTextFieldValueChanged, onOptionClicked, 0),
        restartComposer,
        0,
        254
    )
    val scope = restartComposer.endRestartGroup()
    // When a scope comes back, the block set here lets the runtime rerun this function with the
    // same arguments.
    if (scope != null) {
        scope.block = MultiSelectScreenLambda(
            modifier,
            viewState,
            onOptionClicked,
            onSearchTextFieldValueChanged,
            changed
        )
    }
}
