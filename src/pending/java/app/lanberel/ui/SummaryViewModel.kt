package app.lanberel.ui

import androidx.compose.runtime.mutableStateOf
import app.base.compose.launchInScope
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import app.listing2.ListingViewModel
import app.listing2.CommonListingViewState
import app.selling.analytics.Analytics2
import ch.ricardo.shared.ui.model.ofStringRes as textModelOf
import com.qxl.Client.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.CoroutineDispatcher
import summary.SummaryErrors
import summary.SummaryInteractor

internal class SummaryViewModel(
    dispatcher: CoroutineDispatcher,
    val summaryInteractor: SummaryInteractor,
    val mapper: DescriptionViewStateMapper,
    val analytics: Analytics2,
    private val crashlytics: CrashReporter
) :
    ListingViewModel<SummaryViewState, SummaryErrors>(crashlytics, dispatcher) {

    /**
     * Starts from a default SummaryViewState; the coroutines in this package change it through
     * updateScreen with a reducer.
     */
    val stateFlow =
        MutableStateFlow(CommonListingViewState(SummaryViewState()))

    override fun stateFlow() = stateFlow

    override val retryAction = ::retryErrors

    override val closeAction: () -> Unit = SummaryCloseAction(this)

    private val isLoading = mutableStateOf(false)

    override val featureErrorHandler = ::onFeatureError

    private fun onFeatureError(error: SummaryErrors) {
        // Every listed error gets the same generic overlay, with no retry offered.
        when (error) {
            SummaryErrors.FeesFetching,
            SummaryErrors.MissingAttributes,
            SummaryErrors.MissingProductType,
            SummaryErrors.NoLanbeRel -> {
                showOverlayError(
                    createNoRetryOverlay(
                        textModelOf(R.string.GenericError)
                    )
                )
            }
        }
    }

    /**
     * Each observer runs in its own coroutine, so none of them waits for another to finish.
     */
    init {
        launchInScope(ObserveSummaryState(this))
        launchInScope(ObserveListingFetchAdditionalData(this))
        launchInScope(ObserveSummaryErrors(this))
    }

    //region actions
    /*
    Actions from user interaction
     */
    fun retryErrors() {
        if (!isLoading.value) {
            isLoading.value = true
            // launchInScope returns without waiting for the retry coroutine to finish.
            launchInScope(RetryErrorsCoroutine(this))
            isLoading.value = false
        }
    }
    //endregion
}
