package condition

import app.base.compose.Consumable
import app.common2.Result2
import app.listing2.CommonListingViewState
import app.listing2.ListingViewModel
import app.listing4.ListingExitEvent
import app.selling.analytics.StepAnalytics
import ch.ricardo.shared.ui.model.ofStringRes
import com.google.firebase.crashlytics.FirebaseCrashlytics as Crashlytics
import com.qxl.Client.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import lanberel.condition.ConditionLookupResult as ConditionErrors
import lanberel.condition.ConditionInteractor

class ConditionViewModel(
    dispatcher: CoroutineDispatcher,
    val interactor: ConditionInteractor,
    private val mapper: ConditionMapper,
    val analytics: StepAnalytics,
    val isEditable: Boolean,
    crashlytics: Crashlytics,
) : ListingViewModel<ConditionState, ConditionErrors>(crashlytics, dispatcher) {

    // Starts from an empty ConditionState until the observation below delivers content.
    val state = MutableStateFlow(CommonListingViewState(ConditionState()))
    override val stateFlow: StateFlow<CommonListingViewState<ConditionState>> get() = state
    override val retryAction: () -> Unit = { observeConditions() }
    override val closeAction: () -> Unit = { back() }
    override val featureErrorHandler: (ConditionErrors) -> Unit = {
        // Both errors show the same generic overlay without retry.
        invoke(createNoRetryOverlay(ofStringRes(R.string.GenericError)))
    }

    init {
        observeConditions()
    }

    private fun observeConditions(): kotlinx.coroutines.Job = launchInScope {
        interactor.observeConditions().collect { result ->
            when (result) {
                // The conditions offered, the draft's one selected.
                is Result2.Success -> state.updateContentAndStopLoading {
                    copy(options = result.data.selectedItems.map { mapper.toOption(it, it == result.data.itemCondition) })
                }
                is Result2.Error -> handleError(result.error, { observeConditions() })
            }
        }
    }

    /** A condition chosen: the option is mapped first, so the interactor never receives the raw option. */
    fun onSelectCondition(option: ConditionOption) {
        interactor.setCondition(mapper.toConditions(option))
    }

    fun trackScreenViewed() = launchInScope { analytics.trackScreenViewed() }

    /** Next: the choice is kept in the draft (tracked in edit mode); the form goes on. */
    fun submit() = launchInScope {
        if (isEditable) analytics.trackNextButton("condition")
        interactor.saveConditions()
        state.updateListingContent { copy(event = Consumable(ListingExitEvent.Next)) }
    }

    /** Back: in edit mode the change is taken back. */
    fun back() {
        launchInScope { if (isEditable) interactor.loadConditions() }
        state.updateListingContent { copy(event = Consumable(ListingExitEvent.Back)) }
    }
}
