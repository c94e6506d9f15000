/*
 * Drives the boost step of the listing form. It shares the interactor's boost stream from creation
 * on and maps each success into the view state with the mapper. Errors go to the base handler with
 * refresh as the retry. Screen actions (refresh, back, select, next) call the interactor in
 * coroutines and write cleared options or navigation events into the same state flow the UI reads.
 */
package boost2

import androidx.lifecycle.viewModelScope
import app.base.compose.Consumable
import app.common2.Result2
import com.google.firebase.crashlytics.FirebaseCrashlytics as Crashlytics
import app.listing2.CommonListingViewState
import app.listing2.ListingViewModel
import app.listing4.ListingExitEvent
import app.selling.analytics.StepAnalytics
import boost.BoostFailure as BoostErrors
import boost.BoostInteractor
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.shareIn

class BoostViewModel(
    dispatcher: CoroutineDispatcher,
    private val isPromo: Boolean,
    private val analytics: StepAnalytics,
    private val interactor: BoostInteractor,
    crashlytics: Crashlytics,
    private val mapper: BoostMapper,
) : ListingViewModel<BoostViewState, BoostErrors>(crashlytics, dispatcher) {
    private val state: MutableStateFlow<CommonListingViewState<BoostViewState>> =
        MutableStateFlow(CommonListingViewState(BoostViewState()))
    override val stateFlow: StateFlow<CommonListingViewState<BoostViewState>> get() = state

    val onRefresh: () -> Unit = { refresh() }

    val onBack: () -> Unit = ::back

    val onError: (BoostErrors) -> Unit = ::onFeatureError

    /**
     * Eager sharing starts collecting at construction, before any UI subscribes; the scope carries
     * the view-model scope's job, so it is cancelled with it.
     */
    val boostFlow = interactor.observeBoost()
        .shareIn(
            scope = CoroutineScope(viewModelScope.coroutineContext + dispatcher),
            started = SharingStarted.Eagerly,
        )

    /**
     * The base class's retry, close and error hooks reuse the lambdas above.
     */
    override val retryAction: () -> Unit get() = onRefresh
    override val closeAction: () -> Unit get() = onBack
    override val featureErrorHandler: (BoostErrors) -> Unit get() = onError

    init {
        launchInScope {
            boostFlow.collect { result ->
                when (result) {
                    is Result2.Success -> {
                        // A success replaces the whole option list and takes the selected key
                        // straight from the data.
                        state.updateContentAndStopLoading {
                            this.copy(
                                boostOptions = result.data.boosts.map { mapper.map(it) },
                                selectedBoostOption = result.data.selected,
                            )
                        }
                    }
                    is Result2.Error -> {
                        // Passing refresh as the retry means a retry clears the options and asks
                        // the interactor again.
                        handleError(result.error, ::refresh)
                    }
                }
            }
        }
    }

    /**
     * Clears options and selection first; the reloaded data arrives through the boostFlow
     * collector, not from this call.
     */
    private fun refresh() {
        state.updateListingContent {
            copy(
                boostOptions = null,
                selectedBoostOption = null,
            )
        }
        launchInScope { interactor.refreshBoosts() }
    }

    /**
     * The Back event is written right after starting the attribute refresh, not after it
     * completes.
     */
    private fun back() {
        launchInScope {
            interactor.refreshAttributes()
        }
        state.updateListingContent {
            this.copy(navigationEvent = Consumable(ListingExitEvent.Back))
        }
    }

    /**
     * Every failure shown here ends in the same no-retry overlay with the generic error text.
     */
    private fun onFeatureError(error: BoostErrors) {
        when (error) {
            BoostErrors.NoBoostFound -> invoke(
                createNoRetryOverlay(ofStringRes(R.string.GenericError))
            )
            BoostErrors.NoLanbeRel -> invoke(
                createNoRetryOverlay(ofStringRes(R.string.GenericError))
            )
            BoostErrors.NoProductType -> invoke(
                createNoRetryOverlay(ofStringRes(R.string.GenericError))
            )
            BoostErrors.NoAttributes -> invoke(
                createNoRetryOverlay(ofStringRes(R.string.GenericError))
            )
        }
    }

    fun onSelectBoost(boostId: String, selected: Boolean, promoCode: String?) {
        launchInScope {
            // Tracking runs before the interactor call, so it is recorded even if the selection
            // then fails.
            if (selected) analytics.trackBoostSelected(boostId) else analytics.trackBoostDeselected()
            // takeIf sends the id when selecting and null when deselecting, e.g. selected = false
            // sends null.
            val result = interactor.selectBoost(boostId.takeIf { selected })
            // Only errors that are boost failures reach the handler; other errors are dropped
            // here.
            if (result is Result2.Error) {
                (result.error as? BoostErrors)?.let { onFeatureError(it) }
            }
        }
    }

    /** Next: the boost chosen (or none) is kept in the draft; the form goes on. */
    fun next() {
        launchInScope {
            // Unlike back, Next is posted only after refreshListings returns in the same
            // coroutine.
            interactor.refreshListings()
            state.updateListingContent { copy(navigationEvent = Consumable(ListingExitEvent.Next)) }
        }
    }

    fun trackNextButton() {
        launchInScope {
            analytics.trackNextButton("promo")
        }
    }

    fun trackScreenViewed() {
        launchInScope {
            analytics.trackScreenViewed()
        }
    }
}
