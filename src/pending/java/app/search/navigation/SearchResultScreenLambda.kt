package app.search.navigation

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import callbacks.FilterClickCallback
import callbacks.SaveSearchClickCallback
import callbacks.SortClickCallback
import ch.ricardo.ui.searchResult.SearchResultFragment
import filterbar.FilterBar
import navigation.FragmentAction
import state.UiState
import app.theme.AppTheme

class SearchResultScreenLambda(private val fragment: SearchResultFragment) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when the composer allows it and the changed bits under 0xb equal 2.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Each read of value below is cast. A state that is not a UiState, or content that is
            // not SearchResultContentState, throws ClassCastException.
            val uiState = l2.a3_2.b(fragment.viewModel.uiStateFlow, composer)
            val error = (uiState.value as UiState<*, *>).error
            // Opened and closed on both branches, so the group stays balanced.
            composer.startReplaceableGroup(669258525)
            val modifier = Modifier
            // On error only a spacer is shown instead of the filter bar.
            val errorShown = if (error == null) {
                null
            } else {
                r1.j2_2.a(
                    androidx.compose.foundation.layout.i_2.d(modifier, AppTheme.dimensions.spacings.medium),
                    composer
                )
                Unit
            }
            composer.endReplaceableGroup()
            // The filter bar is drawn only when there is no error.
            if (errorShown == null) {
                val filterState = ((uiState.value as UiState<*, *>).content as SearchResultContentState).filterState
                val loading = (uiState.value as UiState<*, *>).loading as LoadingState?
                val isLoading = loading != null && loading.isLoading
                val onFilterClick = FilterClickCallback(fragment.viewModel)
                val onSortClick = SortClickCallback(fragment.viewModel)
                val onResetFilters = ResetFiltersCallback(fragment.viewModel)
                val onSaveSearchClick = SaveSearchClickCallback(fragment.viewModel)
                FilterBar.content(
                    filterState,
                    modifier,
                    isLoading,
                    onFilterClick,
                    FragmentAction(fragment, 1),
                    onSortClick,
                    onSaveSearchClick,
                    onResetFilters,
                    composer,
                    56,
                    0
                )
            }
        }
    }
}
