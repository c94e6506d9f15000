package app.singleselect

import app.base.compose.BaseComposeViewModel
import app.tracking.events.FilterAnalytics
import app.ui.overlay.ViewState
import ch.ricardo.ui.filters.option.single.SingleSelectOptionArgs
import com.google.crypto.tink.shaded.protobuf.k1_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import md0.o1_2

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
    val navigationEvents: o1_2<NavigationEvent> = k1_2.d()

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
