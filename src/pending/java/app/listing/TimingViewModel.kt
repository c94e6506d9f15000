/*
 * View model for the timing step. It keeps one state flow, which starts from an empty
 * TimingUiModel and is changed only by passing mappers to updateListingContent. On construction it
 * subscribes to the draft store's timing stream and its time-change stream. Successful timing
 * events are mapped into the state, and timing errors go to retry handling. Validation writes the
 * chosen time and config into the store and then submits.
 */
package app.listing

import app.apierror.ApiLambda
import app.common2.Result2
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import app.listing2.CommonListingViewState
import app.listing2.ListingViewModel
import app.listing3.ListingEditor
import app.selling.analytics.StepAnalytics
import app.timing.DraftStore
import app.timing.TimingErrors
import app.base.compose.launchInScope
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import java.time.Clock
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class TimingViewModel(
    dispatcher: CoroutineDispatcher,
    private val analytics: StepAnalytics,
    private val lanbeRelRepository: ListingEditor,
    private val timingInteractor: DraftStore,
    private val mapper: TimingConfigFactory,
    crashlytics: CrashReporter,
) : ListingViewModel<TimingUiModel, TimingErrors>
    (
    crashlytics = crashlytics,
    dispatcher = dispatcher,

    ) {
    /**
     * Exposes the private mutable flow as read-only, so outside code cannot replace its value.
     */
    override val stateFlow: StateFlow<CommonListingViewState<TimingUiModel>>
        get() = state
    /**
     * Each read builds a new lambda that only hides the time picker; closeAction below does the
     * same.
     */
    override val retryAction: () -> Unit
        get() = { setTimePickerVisible(false) }
    override val closeAction: () -> Unit
        get() = { setTimePickerVisible(false) }
    /**
     * Handles only GenericError, showing an overlay without a retry button and with the generic
     * error text.
     */
    override val featureErrorHandler: (TimingErrors) -> Unit
        get() = { err ->
            when (err) {
                TimingErrors.GenericError -> {
                    showOverlayError(overlay = createNoRetryOverlay(message = ofStringRes(R.string.GenericError)))
                }
            }
        }
    private val clock: Clock = Clock.systemDefaultZone()


    private val state: MutableStateFlow<CommonListingViewState<TimingUiModel>> =
        MutableStateFlow(value = CommonListingViewState(data = TimingUiModel()))

    /**
     * Set by the first call to observeTimeChanged and never reset afterwards.
     */
    private var timeChangesObserved = false


    init {
        observeTimeChanged()
    }

    private fun observeTimeChanged() {

        // Only TimingErrors are passed to retry handling; other errors are dropped. A retry
        // re-runs this function; the time-change collector is launched only once.
        launchInScope {
            timingInteractor.observeTiming()
                .collect { event ->
                    when (event) {
                        is Result2.Success -> {
                            // Each success event wraps this view model and the event value in a
                            // ViewStateMapper, which produces the next state.
                            updateListingContent(
                                stateFlow = state,
                                mapper = ViewStateMapper(this@TimingViewModel, event.value)
                            )

                        }

                        is Result2.Error -> {
                            val err = event.error
                            if (err is TimingErrors) {
                                // The method reference makes a retry call observeTimeChanged
                                // again, which starts a fresh timing collection.
                                handleErrorWithRetry(
                                    error = err,
                                    loadData = this@TimingViewModel::observeTimeChanged
                                )
                            }
                        }
                    }

                }
        }

        if (timeChangesObserved) return
        timeChangesObserved = true
        launchInScope {
            // The event content is ignored; every time-change event applies the same ApiLambda(1)
            // mapper to the state.
            timingInteractor.observeTimeChanges()
                .collect { event ->
                    updateListingContent(
                        stateFlow = state,
                        mapper = ApiLambda(1)
                    )
                }
        }

    }


    /**
     * Uses the same mapper path as the data updates, so visibility changes go through the shared
     * state flow.
     */
    fun setTimePickerVisible(visible: Boolean) {
        updateListingContent(
            stateFlow = state,
            mapper = ShowDialogUpdater(isVisible = visible)
        )
    }

    fun trackScreenViewed() {
        launchInScope {
            // Each call launches a separate coroutine, so calling this more than once tracks the
            // screen more than once.
            analytics.trackTimingScreenViewed()
        }
    }

    fun onValidateTiming(time: ZonedDateTime, config: TimingConfigUi) {
        launchInScope {
            // Runs before submitTiming in the same coroutine; if this call throws, the submit is
            // never reached.
            timingInteractor.updateTiming(
                time,
                config.durationDays,
                config.automaticReactivation
            )
            timingInteractor.submitTiming()
        }
    }
}
