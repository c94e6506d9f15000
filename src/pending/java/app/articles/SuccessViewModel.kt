package app.articles

import analytics2.AppsFlyerManager
import app.base.compose.Consumable
import app.base.compose.launchInScope
import app.common2.Result2
import com.google.firebase.crashlytics.FirebaseCrashlytics as Crashlytics
import app.listing2.CommonListingViewState
import app.listing2.ListingViewModel
import app.selling.analytics.Analytics
import listing2.ListingStore
import ch.ricardo.lanberel.steps.success.domain.SuccessErrors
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

    override val state = MutableStateFlow(
        CommonListingViewState(
            data = SuccessViewState(),
        ),
    )

    /**
     * Close and retry share this action, so both end the screen with an Exit event.
     */
    private val closeAction: () -> Unit = {
        updateState(state) { it.copy(navigationEvent = Consumable(NavigationEvent.Exit)) }
    }
    private val retryAction = closeAction
    private val errorHandler: (SuccessErrors) -> Unit = ::onFeatureError

    override fun getCloseAction(): () -> Unit = closeAction

    override fun getRetryAction(): () -> Unit = retryAction

    override fun getFeatureErrorHandler(): (SuccessErrors) -> Unit = errorHandler

    /**
     * Every SuccessErrors value needs a branch here. Generic shows an overlay that offers no
     * retry.
     */
    private fun onFeatureError(type: SuccessErrors) = when (type) {
        SuccessErrors.Generic -> {
            showOverlayError(
                createNoRetryOverlay(ofStringRes(R.string.GenericError)),
            )
        }
    }

    /**
     * Loading the stored result and refreshing the listing are started as separate coroutines.
     */
    init {
        fetchSuccess()
        launchInScope { successInteractor.refreshListing() }
    }

    private fun fetchSuccess() {
        launchInScope {
            when (val result = successInteractor.getState()) {
                is Result2.Success -> {
                    val success = result.value
                    val article = mapper.map(success)

                    // Loading is switched off only on success. The error path leaves it to
                    // handleErrorWithRetry.
                    state.updateContentWithLoading(isLoadingVal = false) {
                        it.copy(
                            article = article,
                            articleId = success.articleId,
                            isEditMode = success.isEditMode,
                        )
                    }
                    // Tracking runs in its own coroutine after the content is set, so it doesn't
                    // hold up the state update.
                    launchInScope {
                        analytics.trackListingSuccess(success)
                        appsFlyerManager.trackListingSuccess(success)
                    }
                }

                is Result2.Error -> {
                    val error = result.error
                    // Retry runs the whole fetch again, including tracking on success.
                    handleErrorWithRetry(error, ::fetchSuccess)
                }
            }
        }
    }
}
