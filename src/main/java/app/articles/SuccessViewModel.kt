/*
 * Drives the listing success screen. On creation it reads the stored listing result, maps it to
 * the article card and copies the start time and money-guard flag into SuccessViewState. It then
 * stops loading and tracks the published listing, and a listing refresh is also launched. Errors
 * go to the base handleError with fetchSuccess as the retry, and a NoLanbeRel feature error shows
 * a generic error overlay without retry. Close and retry both just post a one-shot Exit navigation
 * event into the shared state flow.
 */
package app.articles

import analytics2.AppsFlyerManager
import app.base.compose.Consumable
import app.common2.Result2
import com.google.firebase.crashlytics.FirebaseCrashlytics as Crashlytics
import app.listing2.CommonListingViewState
import app.listing2.ListingViewModel
import app.selling.analytics.ListingAnalytics as Analytics
import listing2.ArticleListing
import listing2.ListingStore
import listing2.LanbeRel as SuccessErrors
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * ViewModel to handle the state of the listing success screen.
 *
 * @param dispatcher [CoroutineDispatcher] handed to the base view model.
 * @property successInteractor [ListingStore] that provides the listing result.
 * @property mapper maps the loaded listing to the article shown in the [SuccessViewState].
 */
class SuccessViewModel(
    dispatcher: CoroutineDispatcher,
    private val successInteractor: ListingStore,
    private val mapper: ArticleCardMapper,
    private val analytics: Analytics,
    private val appsFlyerManager: AppsFlyerManager,
    crashlytics: Crashlytics,
) : ListingViewModel<SuccessViewState, SuccessErrors>(crashlytics, dispatcher) {

    /**
     * Starts with an empty SuccessViewState inside the common listing wrapper until fetchSuccess
     * fills it in.
     */
    override val stateFlow = MutableStateFlow(
        CommonListingViewState(
            content = SuccessViewState(),
        ),
    )

    override val closeAction: () -> Unit = {
        stateFlow.updateListingContent { copy(navigationEvent = Consumable(NavigationEvent.Exit)) }
    }
    /**
     * Retry is the same lambda as close, so retrying from an error exits the screen instead of
     * reloading.
     */
    override val retryAction = closeAction
    override val featureErrorHandler: (SuccessErrors) -> Unit = ::onFeatureError

    /**
     * Only NoLanbeRel shows an overlay; every other error type is ignored here.
     */
    private fun onFeatureError(type: SuccessErrors) = when (type) {
        SuccessErrors.NoLanbeRel -> {
            invoke(
                createNoRetryOverlay(ofStringRes(R.string.GenericError)),
            )
        }
        else -> Unit
    }

    init {
        fetchSuccess()
        launchInScope { successInteractor.refreshListing() }
    }

    private fun fetchSuccess() {
        launchInScope {
            when (val result = successInteractor.getState()) {
                is Result2.Success -> {
                    // The cast throws ClassCastException if the store holds anything other than an
                    // ArticleListing.
                    val success = result.data as ArticleListing
                    val article = mapper.map(success)

                    stateFlow.updateContentAndStopLoading {
                        copy(
                            articleCard = article,
                            startTime = success.startTime,
                            moneyguarded = success.moneyGuarded,
                        )
                    }
                    // Tracking is launched only after the content has been written and loading
                    // stopped.
                    launchInScope {
                        analytics.trackListingPublished()
                        appsFlyerManager.trackListing(success.articleId)
                    }
                }

                is Result2.Error -> {
                    val error = result.error
                    // fetchSuccess is passed as the retry, so a retry reruns the whole read,
                    // mapping and tracking.
                    handleError(error, ::fetchSuccess)
                }
            }
        }
    }

    /**
     * Tracks submission, separate from the publish event that is sent only after a successful
     * load.
     */
    fun trackScreenViewed() {
        launchInScope { analytics.trackListingSubmitted() }
    }
}
