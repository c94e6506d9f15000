package boost2

import androidx.lifecycle.viewModelScope
import app.base.compose.Consumable
import app.base.compose.launchInScope
import app.common2.Result2
import com.google.firebase.crashlytics.FirebaseCrashlytics as Crashlytics
import app.listing2.CommonListingViewState
import app.listing2.ListingViewModel
import app.listing4.ListingExitEvent
import app.selling.analytics.Analytics2
import boost.BoostErrors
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
    private val analytics: Analytics2,
    private val interactor: BoostInteractor,
    crashlytics: Crashlytics,
    private val mapper: BoostMapper,
) : ListingViewModel<BoostViewState, BoostErrors>(crashlytics, dispatcher) {
    private val state: MutableStateFlow<CommonListingViewState<BoostViewState>> =
        MutableStateFlow(CommonListingViewState(BoostViewState()))

    val onRefresh: () -> Unit = { refresh() }

    val onBack: () -> Unit = ::back

    val onError: (BoostErrors) -> Unit = ::onFeatureError

    /**
     * Shared eagerly, so the interactor is subscribed once, as soon as the view model is built,
     * and every collector sees the same upstream. The sharing scope is tied to viewModelScope.
     */
    val boostFlow = interactor.observeBoost()
        .shareIn(
            scope = CoroutineScope(viewModelScope.coroutineContext + dispatcher),
            started = SharingStarted.Eagerly,
        )

    override fun getStateFlow(): StateFlow<CommonListingViewState<BoostViewState>> = state
    override fun getRetryAction(): Function0<Unit> = onRefresh
    override fun getCloseAction(): Function0<Unit> = onBack
    override fun getFeatureErrorHandler(): (BoostErrors) -> Unit = onError

    init {
        launchInScope {
            // A success replaces the option list and takes the selection from the result's id. An
            // error with a null cause is ignored.
            boostFlow.collect { result ->
                when (result) {
                    is Result2.Success -> {
                        state.updateState {
                            this.copy(
                                boostOptions = result.value.boostOptions.map { mapper.map(it) },
                                selectedBoostOption = result.value.id,
                            )
                        }
                    }
                    is Result2.Error -> {
                        // Retrying runs refresh, which clears the screen before asking for boosts
                        // again.
                        result.error?.handleErrorWithRetry(::refresh)
                    }
                }
            }
        }
    }

    /**
     * Clearing the options and selection first puts the screen back into its empty state until
     * boostFlow emits fresh data.
     */
    private fun refresh() {
        state.updateState {
            copy(
                boostOptions = null,
                selectedBoostOption = null,
            )
        }
        launchInScope { interactor.refreshBoosts() }
    }

    private fun back() {
        // Cancelling is fire-and-forget. The exit event is set without waiting for it to finish.
        launchInScope {
            interactor.cancelBoost()
        }
        state.updateListingContent<BoostViewState> {
            this.copy(navigationEvent = Consumable(ListingExitEvent))
        }
    }

    /**
     * Every boost error ends in the same generic overlay, which has no retry.
     */
    private fun onFeatureError(error: BoostErrors) {
        when (error) {
            BoostErrors.NoBoostFound -> showOverlayError(
                createNoRetryOverlay(ofStringRes(R.string.GenericError))
            )
            BoostErrors.NoLanbeRel -> showOverlayError(
                createNoRetryOverlay(ofStringRes(R.string.GenericError))
            )
            BoostErrors.NoProductType -> showOverlayError(
                createNoRetryOverlay(ofStringRes(R.string.GenericError))
            )
            BoostErrors.NoAttributes -> showOverlayError(
                createNoRetryOverlay(ofStringRes(R.string.GenericError))
            )
        }
    }

    fun onSelectBoost(boostId: String, selected: Boolean, promoCode: String?) {
        launchInScope {
            if (selected) analytics.trackBoostSelected(boostId) else analytics.trackBoostDeselected()
            // A promo code is only sent when selecting. Deselecting passes null.
            val result = interactor.selectBoost(promoCode.takeIf { selected })
            // Errors that are not BoostErrors are dropped silently.
            if (result is Result2.Error) {
                (result.error as? BoostErrors)?.let { onFeatureError(it) }
            }
        }
    }

    fun trackNextButton() {
        launchInScope {
            analytics.trackNextButton(selectedOption = "promo")
        }
    }

    fun trackScreenViewed() {
        launchInScope {
            analytics.trackScreenViewed()
        }
    }
}
