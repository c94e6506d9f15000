/*
 * Keeps the completion screen's view state in a StateFlow, starting from a loading placeholder
 * with a disabled Continue button. Construction starts the strategy's load and then collects its
 * content updates through StateCollector. StateCollector turns each success into the displayed
 * content and sends ApiErrorBody failures to handleError, which reports two specific cases and
 * publishes an error event that disables the button. completePurchase puts the button into
 * loading, asks the strategy to purchase and records the outcome as a CompletionNavigation inside
 * the content for the UI to act on.
 */
package app.checkout.ui3

import androidx.lifecycle.viewModelScope
import app.analytics.checkout.CheckoutTracker
import app.base.compose.BaseComposeViewModel
import app.base.compose.Idle
import app.base.compose.ViewEvent
import app.base.compose.launchWithDefaultHandler
import checkout.step.CheckoutStep
import app.checkout.ui.ArticleModel
import app.common2.ApiErrorBody
import app.common2.Result2
import app.ui.overlay.ViewState
import app.ui2.ButtonState
import ch.ricardo.shared.ui.model.ofStringRes
import checkout.completion.strategies.CompletionStrategy
import checkout.completion.strategies.MissingBuyNowPrice
import checkout.buynow.PaymentOptionMarker
import checkout.buynow.PaymentOptionMarkerAlt
import checkout.delivery.ItemPriceInfo
import com.qxl.Client.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class CompletionViewModel(
    dispatcher: CoroutineDispatcher,
    val checkoutStrategy: CompletionStrategy,
    val uiAnalytics: CheckoutTracker,
) : BaseComposeViewModel<Defaults, Content>(dispatcher),
    ErrorHandler {

    /**
     * The first state shows a single CheckoutStep.Loading screen model with the Continue button
     * disabled until content arrives.
     */
    init {
        viewState = MutableStateFlow(
            ViewState(
                loading = Defaults,
                content = Content(
                    articleModel = ArticleModel(),
                    screenModels = listOf(CheckoutStep.Loading),
                    primaryCtaState = ButtonState.Disabled(
                        ofStringRes(R.string.Common_Continue)
                    ),
                    navigationBarTitle = checkoutStrategy.navigationBarTitle(),
                    torvoTorEligible = false
                ),
            )
        )
        // load finishes before collection starts, and collect then suspends for as long as the
        // strategy's flow keeps emitting.
        launchWithDefaultHandler {
            checkoutStrategy.load(viewModelScope)
            checkoutStrategy.contentUpdates().collect(StateCollector())
        }
    }

    inner class StateCollector : FlowCollector<Result2<Content>> {
        override suspend fun emit(result: Result2<Content>) {
            // Success replaces the whole ViewState, clearing loading, and overrides the strategy's
            // button and title with an enabled button labelled by primaryButtonText.
            when (result) {
                is Result2.Success -> viewState.value = ViewState(
                    loading = null,
                    content = result.data.copy(
                        primaryCtaState = ButtonState.Enabled(
                            ofStringRes(
                                checkoutStrategy.primaryButtonText()
                            )
                        ),
                        navigationBarTitle = checkoutStrategy.navigationBarTitle()
                    ),
                )

                is Result2.Error -> {
                    // Only ApiErrorBody errors are handled here; any other error leaves the
                    // current state as it was.
                    when (val error = result.error) {
                        is ApiErrorBody -> handleError(error)
                    }
                }
            }
        }
    }

    /**
     * Starts from the current button state: true gives copyLoading and false gives copyEnabled,
     * while submittingRequest mirrors the flag.
     */
    fun updateLoading(loading: Boolean) {
        val primaryButtonState = viewState.value.content.primaryCtaState
        viewState.value = viewState.value.copy(
            content = viewState.value.content.copy(
                submittingRequest = loading,
                primaryCtaState = if (loading) primaryButtonState.copyLoading() else primaryButtonState.copyEnabled(),
            ),
        )
    }

    /**
     * Sets loading to null, stores the event as the error, stops submitting and disables the
     * primary button.
     */
    fun emitState(state: ViewEvent) {
        viewState.value = ViewState(
            loading = null,
            content = viewState.value.content.copy(
                submittingRequest = false,
                primaryCtaState = viewState.value.content.primaryCtaState.copyDisabled()
            ),
            error = (state)
        )
    }

    /**
     * ItemPriceInfo and MissingBuyNowPrice are both reported with the offer id and shown as
     * CompletionPreviewProvider; every other error sets Idle as the error event.
     */
    override fun handleError(error: ApiErrorBody) {
        when (error) {
            is ItemPriceInfo -> {
                errorReporter.report(
                    IllegalStateException("No delivery options available for offer: ${checkoutStrategy.offerId()}")
                )
                emitState(CompletionPreviewProvider)
            }

            is MissingBuyNowPrice -> {
                errorReporter.report(
                    IllegalStateException("In buy now flow while product is missing a buy now price, offer id: ${checkoutStrategy.offerId()}")
                )
                emitState(CompletionPreviewProvider)
            }

            else -> {
                emitState(Idle)
            }
        }
    }

    /**
     * Only checkoutEvent changes; loading, error and the rest of the content are copied from the
     * current state.
     */
    fun setNavigation(checkoutEvent: CompletionNavigation) {
        viewState.value = viewState.value.copy(
            content = viewState.value.content.copy(
                checkoutEvent = checkoutEvent
            ),
        )
    }

    /**
     * Creates the order (the strategy's purchase) with the button loading: on success the payment's
     * navigation, a retry or a dismissal for the payment option errors, else the error (as the completion's
     * purchase continuation does).
     */
    fun completePurchase() {
        launchWithDefaultHandler {
            updateLoading(true)
            when (val result = checkoutStrategy.completePurchase()) {
                is Result2.Success -> setNavigation(CompletionNavigation.NavigateToPayment(result.data))
                is Result2.Error -> when (val error = result.error) {
                    is PaymentOptionMarker -> setNavigation(CompletionNavigation.Retry())
                    is PaymentOptionMarkerAlt -> setNavigation(CompletionNavigation.Dismiss())
                    else -> {
                        // Returning here skips updateLoading(false), so after handleError the
                        // button stays disabled as emitState left it.
                        handleError(error)
                        return@launchWithDefaultHandler
                    }
                }
            }
            // Reached only after a navigation event was set; copyEnabled takes the button out of
            // its loading state.
            updateLoading(false)
        }
    }
}
