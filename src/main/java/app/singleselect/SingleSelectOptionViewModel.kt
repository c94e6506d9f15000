/*
 * Builds the single-select screen's initial view state once in init from the args' ui model. It
 * also exposes the navigation event flow that SubscribeToNavigationCoroutine collects.
 */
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
) : BaseComposeViewModel<Any, SingleSelectOptionContentState>(dispatcher) {
    val filterUiModel = args.uiModel
    /**
     * With no replay, events sent while nothing collects are lost. The one-slot buffer lets
     * tryEmit succeed while a collector is still busy.
     */
    val navigationEvents = MutableSharedFlow<NavigationEvent>(extraBufferCapacity = 1)

    init {
        viewState = MutableStateFlow(
            ViewState(
                content = SingleSelectOptionContentState(
                    filterUiModel.type,
                    filterUiModel.optionName,
                    filterUiModel.options,
                    filterUiModel.selectedOptionValue
                )
            )
        )
    }
}
