/*
 * Drives the listing summary screen by holding its state in stateFlow and filling its steps from
 * the interactor's summary flow, while a second coroutine feeds each summary-data emission back to
 * the interactor. User actions retry failed loads, submit the listing or track the screen view.
 * Submit sets isSubmitting before its coroutine starts and clears it on either result, emitting a
 * Next navigation event on success. Every feature error ends in the same generic overlay without
 * retry.
 */
package app.lanberel.ui

import androidx.compose.runtime.mutableStateOf
import app.base.compose.Consumable
import app.common2.Result2
import app.listing4.ListingExitEvent
import summary.Optional
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import app.listing2.ListingViewModel
import app.listing2.CommonListingViewState
import app.selling.analytics.StepAnalytics
import ch.ricardo.shared.ui.model.ofStringRes as textModelOf
import com.qxl.Client.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.CoroutineDispatcher
import summary.LanbeRelState as SummaryErrors
import summary.SummaryInteractor

internal class SummaryViewModel(
    dispatcher: CoroutineDispatcher,
    val summaryInteractor: SummaryInteractor,
    val mapper: StateFactory,
    val analytics: StepAnalytics,
    crashlytics: CrashReporter
) :
    ListingViewModel<SummaryViewState, SummaryErrors>(crashlytics, dispatcher) {

    override val stateFlow =
        MutableStateFlow(CommonListingViewState(SummaryViewState()))

    override val retryAction = ::retryErrors

    override val closeAction: () -> Unit = { stateFlow.updateListingContent { copy(navigationEvent = Consumable(ListingExitEvent.Exit)) } }

    /**
     * Guards retryErrors so only one retry runs at a time; it is kept apart from stateFlow.
     */
    private val isLoading = mutableStateOf(false)

    override val featureErrorHandler = ::onFeatureError

    private fun onFeatureError(error: SummaryErrors) {
        when (error) {
            // Each listed error maps to one no-retry overlay with the generic error text.
            SummaryErrors.FeesFetching,
            SummaryErrors.MissingAttributes,
            SummaryErrors.MissingProductType,
            SummaryErrors.NoLanbeRel -> {
                invoke(
                    createNoRetryOverlay(
                        textModelOf(R.string.GenericError)
                    )
                )
            }
        }
    }

    init {
        // The summary's sections as the screen's steps.
        launchInScope {
            summaryInteractor.getSummaryState().collect { summary ->
                if (summary is Optional.Present) {
                    stateFlow.updateContentAndStopLoading { copy(steps = summary.value.sections.map(mapper::createState)) }
                }
            }
        }
        // Each change of the draft loads the sections' extra data (fees, boost prices) again.
        launchInScope { summaryInteractor.getSummaryData().collect { summaryInteractor.handleEvent(it) } }
    }

    //region actions
    /*
    Actions from user interaction
     */
    fun retryErrors() {
        if (!isLoading.value) {
            // Set before launching so a second tap during the retry returns at once; finally
            // resets it even if the retry throws or is cancelled.
            isLoading.value = true
            launchInScope {
                try {
                    summaryInteractor.retryErrors()
                } finally {
                    isLoading.value = false
                }
            }
        }
    }

    /** Publish: the draft is submitted; published, the form goes on to the success step, else the error shows. */
    fun submit() {
        // Set synchronously, before the coroutine, so SummaryBackAction already ignores back taps
        // once submit returns.
        stateFlow.updateListingContent { copy(isSubmitting = true) }
        launchInScope {
            analytics.submitSellListing()
            // Analytics is sent before the submit call, so it records every attempt whatever the
            // outcome.
            when (val submitResult = summaryInteractor.submitListing()) {
                is Result2.Success -> stateFlow.updateListingContent { copy(isSubmitting = false, navigationEvent = Consumable(ListingExitEvent.Next)) }
                is Result2.Error -> {
                    // isSubmitting is cleared before the error is passed on.
                    stateFlow.updateListingContent { copy(isSubmitting = false) }
                    handleError(submitResult.error)
                }
            }
        }
    }

    fun trackScreenViewed() {
        launchInScope { analytics.trackScreenViewed() }
    }
    //endregion
}
