/*
 * Holds the order detail screen state in a MutableStateFlow and drives it from the repository and
 * from user actions. On creation it may first run a one-shot fetch, then marks the state as
 * loading and starts collecting through listenToOrderDetails, which replaces the model on success
 * and routes failures to onFetchError. Errors are reported to Crashlytics and collapse to
 * DetailState.Unknown. Navigation callbacks record analytics where they apply and publish an
 * OrderDetailNavigationEvent wrapped in Consumable into the same state.
 */
package ui.details

import app.base.compose.Consumable
import app.base.compose.CoroutineViewModel
import app.common2.ApiErrorBody
import app.common2.Result2
import com.google.firebase.crashlytics.FirebaseCrashlytics as Crashlytics
import app.error3.AppError
import app.orderdetail.OrderDetailRepository
import orderdetail.repository.OrderUpdateFailure
import app.trade.categories.BuyingCategoryActions
import app.trade.categories.SummaryAndRatingActions
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal class OrderDetailViewModel(
    dispatcher: CoroutineDispatcher,
    val orderId: String,
    private val fromNotification: Boolean,
    internal val orderDetailInteractor: OrderDetailRepository,
    internal val orderDetailUiMapper: OrderDetailUiMapper,
    private val orderDetailAnalytics: SummaryAndRatingActions,
    private val crashlytics: Crashlytics,
) : CoroutineViewModel<OrderDetailScreenState>(dispatcher),
    OrderDetailNavigation,
    OrderActionListener {
    /**
     * Every change goes through update with copy, which retries atomically, so concurrent
     * coroutines keep each other's fields.
     */
    override val stateFlow = MutableStateFlow(OrderDetailScreenState())

    init {
        launchInScope {
            // The awaited fetch finishes before loading is set and before listening starts; its
            // errors are only logged.
            if (fromNotification) {
                fetchInitialOrderDetails()
            }
            stateFlow.update {
                it.copy(
                    loading = true,
                    error = null
                )
            }
            // Nested launch, so the never-ending collect runs in its own coroutine and the outer
            // one can finish.
            launchInScope {
                listenToOrderDetails()
            }
        }
    }

    /**
     * Manual refresh: unlike the initial fetch, an ApiErrorBody failure here also moves the screen
     * to the error state, while success changes nothing here.
     */
    fun getNewOrderDetails() {
        launchInScope {
            when (val retrieved = orderDetailInteractor.getOrderDetail(orderId)) {
                is Result2.Success -> Unit
                is Result2.Error -> {
                    val error = retrieved.error
                    if (error is ApiErrorBody) {
                        onFetchError(error)
                    }
                }
            }
        }
    }

    // Reports the failure without touching the screen state
    internal fun logFetchError(error: ApiErrorBody) {
        // Each known error type gets its own message, and only the not-found and fallback messages
        // include orderId; for example, a ConnectionError records "ConnectionError on
        // OrderDetailScreen".
        crashlytics.recordException(
            when(error) {
                is OrderUpdateFailure -> Throwable("OrderNotFoundError with id: $orderId on OrderDetailScreen")
                is AppError.NotAuthenticatedError -> Throwable("NotAuthenticatedError on OrderDetailScreen")
                is AppError.Network.ConnectionError -> Throwable("ConnectionError on OrderDetailScreen")
                else -> Throwable("UnknownError for order with id: $orderId on OrderDetailScreen")
            }
        )
    }

    /**
     * Any ApiErrorBody ends loading and refreshing and shows DetailState.Unknown, whatever the
     * error's type.
     */
    internal fun onFetchError(error: ApiErrorBody) {
        logFetchError(error)
        stateFlow.update {
            it.copy(
                loading = false,
                refreshing = false,
                error = DetailState.Unknown
            )
        }
    }

    /**
     * Overwrites navigationEvent, so an event that has not been handled yet is replaced by the
     * newer one.
     */
    private fun emitNavigation(navigation: OrderDetailNavigationEvent) {
        stateFlow.update {
            it.copy(
                navigationEvent = Consumable(navigation)
            )
        }
    }

    override fun navigateToHelpCenter() {
        orderDetailAnalytics.viewSummary()
        emitNavigation(OrderDetailNavigationEvent.NavigateToSummary)
    }

    /**
     * Analytics fires only if orderDetailAnalytics also implements BuyingCategoryActions; the
     * event is emitted either way.
     */
    override fun navigateToCheckout() {
        (orderDetailAnalytics as? BuyingCategoryActions)?.copyListing()
        emitNavigation(OrderDetailNavigationEvent.NavigateToCopyResell)
    }

    override fun navigateToRating() {
        orderDetailAnalytics.rate()
        emitNavigation(OrderDetailNavigationEvent.NavigateToRating)
    }

    override fun navigateToSummary() {
        emitNavigation(OrderDetailNavigationEvent.OpenPaymentDetailsSheet)
    }

    override fun openAcceptCancelSaleSheet() {
        emitNavigation(OrderDetailNavigationEvent.NavigateToHelpCenter)
    }

    override fun openPaymentDetailsSheet() {
        emitNavigation(OrderDetailNavigationEvent.NavigateToCopyRelist)
    }

    override fun openRejectCancelSaleSheet() {
        emitNavigation(OrderDetailNavigationEvent.NavigateToCancelSale)
    }

    /**
     * Forwards any event from an OrderActionListener caller straight into the state.
     */
    override fun onAction(navigation: OrderDetailNavigationEvent) {
        emitNavigation(navigation)
    }
}
