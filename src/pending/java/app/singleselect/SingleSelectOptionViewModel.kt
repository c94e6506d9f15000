package app.singleselect

import app.base.compose.BaseComposeViewModel
import app.tracking.events.FilterAnalytics
import app.ui.overlay.ViewState
import ch.ricardo.ui.filters.option.single.SingleSelectOptionArgs
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow

internal class SingleSelectOptionViewModel(
    dispatcher: CoroutineDispatcher,
    val filtersAnalytics: FilterAnalytics,
    args: SingleSelectOptionArgs
) : BaseComposeViewModel(dispatcher) {
    val filterUiModel = args.uiModel
    /**
     * The fragment collects these events through SubscribeToNavigationCoroutine, turning GoBack
     * into a fragment result and back navigation.
     */
    val navigationEvents: SharedFlow<NavigationEvent> = MutableSharedFlow()

    init {
        // The content state is built once from args.uiModel at construction.
        viewState = MutableStateFlow(
            ViewState(
                5,
                null,
                SingleSelectOptionContentState(
                    filterUiModel.filterType,
                    filterUiModel.title,
                    filterUiModel.options,
                    filterUiModel.selectedOptionValue
                )
            )
        )
    }
}
