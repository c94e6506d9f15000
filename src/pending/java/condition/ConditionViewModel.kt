package condition

import app.selling.analytics.Analytics2
import app.base.compose.launchInScope
import app.callbacks.RetryLambda
import com.google.firebase.crashlytics.FirebaseCrashlytics as Crashlytics
import app.listing2.CommonListingViewState
import app.listing2.ListingViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import lanberel.condition.ConditionErrors
import lanberel.condition.ConditionInteractor

class ConditionViewModel(dispatcher: CoroutineDispatcher, interactor: ConditionInteractor, mapper: ConditionMapper, analytics: Analytics2, isEditable: Boolean, crashlytics: Crashlytics) : ListingViewModel<ConditionState, ConditionErrors>(
    crashlytics, dispatcher) {

    val interactor: ConditionInteractor
    val isEditable: Boolean
    private val mapper: ConditionMapper
    val analytics: Analytics2
    /**
     * Exposed through getters over fields assigned in init, so callers receive the instances built
     * there.
     */
    override val closeAction: Function0<Unit>
        get() = onBack

    override val featureErrorHandler: Function1<ConditionErrors, Unit>
        get() = onFeatureError

    private val onRetry: Function0<Unit>
    private val onBack: Function0<Unit>
    override val retryAction: Function0<Unit>
        get() = onRetry

    override val stateFlow: StateFlow<CommonListingViewState<ConditionState>>
        get() = state

    val state: MutableStateFlow<CommonListingViewState<ConditionState>>

    private val onFeatureError: Function1<ConditionErrors, Unit>

    /**
     * Fields and state are set before the handlers that capture this view model are built, and
     * observation starts last so its first emission finds them ready.
     */
    init {
        this.interactor = interactor
        this.isEditable = isEditable
        this.mapper = mapper
        this.analytics = analytics
        // Starts from an empty ConditionState until the observation below delivers content.
        state = MutableStateFlow(CommonListingViewState(ConditionState()))
        val conditionViewModel = this
        this.onRetry = RetryLambda(conditionViewModel, 1)
        this.onBack = ConditionBackFunction(conditionViewModel)
        this.onFeatureError = FeatureErrorFunction(conditionViewModel)
        launchInScope {
            val coroutine = ObserveConditionsCoroutine(conditionViewModel)
            coroutine.run()
        }
    }
}
