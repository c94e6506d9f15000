/*
 * Drives the bid screen. It builds the list of selectable maximum-bid amounts, places a bid
 * through PlaceBidInteractor, and maps the result or the failure to BidState, UserEvent and
 * NavigationEvent live data, with analytics events along the way. The callers must set increment,
 * nextBid and productData before showMaxBidScreen or onBidConfirmClick runs. An overbid or a
 * LOSING result overwrites nextBid, so the next confirm places the new amount. Confirm reads the
 * last posted bidState to choose between the retry, overbid-confirm and plain confirm events.
 */
package ch.ricardo.ui.product.bid

import analytics.AnalyticsAction
import analytics.AnalyticsChannel
import analytics.AnalyticsEvent
import analytics.AnalyticsEvent.BidConfirm
import analytics.AnalyticsEvent.BidConfirmMax
import analytics.AnalyticsEvent.BidError
import analytics.AnalyticsEvent.BidMaxAbove
import analytics.AnalyticsEvent.BidMaxBelow
import analytics.AnalyticsEvent.BidOverbidConfirm
import analytics.AnalyticsEvent.BidRetry
import analytics.AnalyticsEvent.FirstBid
import analytics.AnalyticsEvent.Overbid
import analytics.AnalyticsEvent.Rebid
import analytics.AnalyticsManager
import analytics.AnalyticsParam
import analytics.AnalyticsParam.BID_AMOUNT
import analytics.AnalyticsParam.CATEGORY_ID
import analytics.AnalyticsParam.CONDITION
import analytics.AnalyticsParam.ERROR_CODE
import analytics.AnalyticsParam.ITEM_ID
import analytics.AnalyticsParam.OFFER_ID
import analytics.AnalyticsParam.OFFER_TYPE
import analytics.AnalyticsParam.PRODUCT_ID
import analytics.AnalyticsParam.PRODUCT_STATUS
import analytics.AnalyticsParam.PURCHASE_TYPE
import analytics.AnalyticsParam.QUANTITY
import analytics.AnalyticsParam.SELLER_ID
import analytics.AnalyticsParam.TYPE
import analytics.AnalyticsParam.VALUE
import analytics2.AppsFlyerManager
import analytics.EventCategory
import analytics.ScreenName
import bidding.PlaceBidInteractor
import bidstate.BidConstants
import bidstate.BidDetails
import bidstate.BidState
import bidstate.BidSuccessState
import bidstate.ErrorState
import bidstate.NavigationEvent
import bidstate.NetworkErrorState
import bidstate.OverbidState
import bidstate.Refreshing
import bidstate.UserEvent
import bidstate.UserNotLoggedIn
import bidstate.UserNotVerified
import bidstate.UserVerified
import ch.ricardo.base.BaseViewModel
import ch.ricardo.data.exceptions.InvalidApiRequestException
import ch.ricardo.data.exceptions.NotVerifiedException
import ch.ricardo.data.exceptions.OverbidException
import ch.ricardo.data.exceptions.UserNotLoggedInException
import ch.ricardo.data.models.response.bid.BidStatus
import ch.ricardo.util.managers.offerTypeLabel
import ch.ricardo.util.managers.priceDeltaTotal
import ch.ricardo.util.managers.productStatusLabel
import com.qxl.Client.R
import com.squareup.moshi.JsonDataException
import currency.toFrancs
import extensions.formatAsPrice
import extensions.isVerified
import kotlinx.coroutines.CoroutineDispatcher
import app.core.livedata.SingleEventLiveData as EventLiveData
import preferences.PreferencesManager
import timing.startTicker
import unnamed.BigDecimalProgression
import userdata.UserRepository
import userdata.UserSessionManager
import java.math.BigDecimal
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * dispatcher goes to BaseViewModel; defaultDispatcher is only handed to BigDecimalProgression when
 * the bid steps are built.
 */
class BidViewModel(
    dispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
    private val interactor: PlaceBidInteractor,
    private val analyticsManager: AnalyticsManager,
    private val userRepository: UserRepository,
    private val userSessionManager: UserSessionManager,
    private val preferencesManager: PreferencesManager,
    private val appsFlyerManager: AppsFlyerManager
    ) : BaseViewModel(dispatcher) {

    /**
     * Besides feeding the UI, its current value is read at the start of each confirm, so the last
     * posted state decides which event that confirm tracks.
     */
    val bidState = EventLiveData<BidState>()
    /**
     * All three lateinit fields throw UninitializedPropertyAccessException if a method reads them
     * before they are assigned.
     */
    lateinit var increment: BigDecimal
    /**
     * This is the amount placed when no max bid is given. The overbid and LOSING branches replace
     * it with the next suggested amount.
     */
    lateinit var nextBid: BigDecimal
    /**
     * Null means no cap. When set, it trims the max-bid steps, and when positive it caps the next
     * bid after a LOSING result.
     */
    var autoBidLimit: BigDecimal? = null
    lateinit var productData: BidAnalyticsData

    val userEvents = EventLiveData<UserEvent>()
    val navigationEvents = EventLiveData<NavigationEvent>()

    fun showMaxBidScreen() = launchSafelyWithDefaults {
        // The steps go from nextBid to nextBid + MAX_BID_MULTIPLIER * increment, one increment
        // apart. They rise, so dropLastWhile removes exactly those at or above autoBidLimit. For
        // example, nextBid 10, increment 1 and a limit of 13 leave 10, 11, 12. A limit at or below
        // nextBid leaves an empty list.
        val possibleBids = BigDecimalProgression.fromClosedRange(
            nextBid,
            (nextBid + BidConstants.MAX_BID_MULTIPLIER * increment),
            increment,
            defaultDispatcher
        ).toList().dropLastWhile { bid ->
            // no steps at or above the auto-bid limit
            autoBidLimit?.let { bid >= it } ?: false
        }
        // startingPrice is filled from productData.currentPrice, not productData.startingPrice.
        // Each step is sent as a formatted price string.
        bidState.post(
            BidDetails(
                bids = possibleBids.map { it.formatAsPrice().toString() }.toTypedArray(),
                startingPrice = productData.currentPrice.formatAsPrice().toString(),
                interval = increment
            )
        )
    }

    fun priceSelected(
        analyticsEvents: AnalyticsEvent,
        offerId: String,
    ) {
        // BigDecimal.intValue drops the fraction, so a nextBid of 12.50 is reported as 12.
        analyticsManager.track(
            AnalyticsAction.Interaction,
            analyticsEvents,
            AnalyticsChannel.Product,
            EventCategory.Bid,
            ScreenName.Bid,
            intParams = mapOf(BID_AMOUNT to nextBid.intValue()),
            params = mapOf(
                OFFER_ID to offerId,
                PRODUCT_ID to productData.productId,
                PRODUCT_STATUS to productStatusLabel(productData.productStatus),
                OFFER_TYPE to offerTypeLabel(productData.offerType),
                SELLER_ID to productData.sellerId,
                CATEGORY_ID to productData.categoryId,
                CONDITION to productData.condition,
            )
        )
    }

    /**
     * The first lambda handles anything thrown by the block below. Not-logged-in and not-verified
     * failures go to user events, network, parse and API failures go to bidState, and everything
     * else goes to handleException.
     */
    fun onBidConfirmClick(offerId: String, maxBid: BigDecimal?) = launchSafelyWithDefaults({ throwable ->
        when (throwable) {
            is UserNotLoggedInException -> userEvents.post(
                UserNotLoggedIn
            )
            is UnknownHostException, is SocketTimeoutException, is ConnectException -> {
                // Posting NetworkErrorState also makes the user's next confirm track BidRetry
                // instead of BidConfirm.
                bidState.post(
                    NetworkErrorState
                )
                // trackBidError adds an ERROR_CODE parameter only for InvalidApiRequestException,
                // so network failures are tracked without one.
                trackBidError(throwable)
            }
            is OverbidException -> {
                // handle overbid error
                bidState.post(
                    OverbidState(
                        offerPrice = throwable.lastBid.formatAsPrice().toString(),
                        overbidPrice = throwable.nextBid.formatAsPrice().toString()
                    )
                )
                // This adopts the amount carried by the exception, so a repeated confirm without a
                // max bid places it. trackOverbid runs after the assignment and therefore reports
                // the new amount.
                nextBid = throwable.nextBid
                trackOverbid(offerId = offerId)
            }
            is JsonDataException -> {
                // Moshi parse failures get the generic error text, not a server message.
                bidState.post(
                    ErrorState(
                        errorMessage = stringProvider.getString(R.string.GenericError)
                    )
                )
                trackBidError(throwable)
            }
            is InvalidApiRequestException -> {
                // The message is looked up by the exception's key.
                bidState.post(
                    ErrorState(
                        errorMessage = stringProvider.getMessage(throwable.key)
                    )
                )
                trackBidError(throwable)
            }
            is NotVerifiedException -> handleNotVerifiedUser()
            else -> handleException(throwable)
        }
    }) {
        // bidState is checked before placing the bid, so the event reflects the state left by the
        // previous attempt.
        if (bidState.value is ErrorState || bidState.value is NetworkErrorState) {
            analyticsManager.track(
                AnalyticsAction.Interaction,
                BidRetry,
                AnalyticsChannel.Product,
                EventCategory.Bid,
                ScreenName.Bid
            )
        } else {
            analyticsManager.track(
                AnalyticsAction.Interaction,
                if (bidState.value is OverbidState) {
                    // The previous attempt ended in an overbid, either from OverbidException or
                    // from a LOSING result.
                    BidOverbidConfirm
                } else {
                    BidConfirm
                },
                AnalyticsChannel.Product,
                EventCategory.Bid,
                ScreenName.Bid,
                params = mapOf(
                    OFFER_ID to offerId,
                    PRODUCT_ID to productData.productId,
                    BID_AMOUNT to nextBid.formatAsPrice().toString(),
                    SELLER_ID to productData.sellerId,
                    PRODUCT_STATUS to productStatusLabel(productData.productStatus),
                    OFFER_TYPE to offerTypeLabel(productData.offerType),
                    CONDITION to productData.condition,
                    CATEGORY_ID to productData.categoryId,
                ))
        }

        // A non-null maxBid takes precedence over nextBid. A failure here skips every tracking
        // call below and goes to the error lambda.
        val bid = interactor.placeBid(
            offerId = offerId,
            amount = maxBid ?: nextBid
        )

        // Max-bid analytics are sent only when a max bid was given and the bid call succeeded.
        maxBid?.let {
            analyticsManager.track(
                AnalyticsAction.Interaction,
                when (it > productData.currentPrice) {
                    // A max bid equal to the current price is counted as BidMaxBelow.
                    true -> BidMaxAbove
                    false -> BidMaxBelow
                },
                AnalyticsChannel.Product,
                EventCategory.MaxBid,
                ScreenName.Bid,
                params = mapOf(
                    BID_AMOUNT to maxBid.toString(),
                    PRODUCT_ID to productData.productId,
                    OFFER_ID to productData.offerId,
                    PRODUCT_STATUS to productStatusLabel(productData.productStatus),
                    CATEGORY_ID to productData.categoryId,
                    OFFER_TYPE to offerTypeLabel(productData.offerType),
                    SELLER_ID to productData.sellerId,
                    CONDITION to productData.condition,
                )
            )
        }

        // The returned price is converted with toFrancs before it is tracked. The initial price is
        // taken from productData as it is.
        appsFlyerManager.trackBid(
            itemId = bid.id,
            initialPrice = productData.startingPrice,
            bidPrice = bid.price.toFrancs()
        )

        // FirstBid is chosen only when productData.bidCount is 0. OFFER_ID appears twice in
        // params, and mapOf keeps the last pair, so the value sent is bid.note or an empty string,
        // not offerId.
        analyticsManager.track(
            AnalyticsAction.Interaction,
            if (productData.bidCount == 0) FirstBid else Rebid,
            AnalyticsChannel.Product,
            EventCategory.Bid,
            ScreenName.Bid,
            intParams = mapOf(
                BID_AMOUNT to nextBid.intValue(),
                QUANTITY to 1,
            ),
            params = mapOf(
                OFFER_ID to offerId,
                PRODUCT_ID to productData.productId,
                PRODUCT_STATUS to productStatusLabel(productData.productStatus),
                OFFER_TYPE to offerTypeLabel(productData.offerType),
                SELLER_ID to productData.sellerId,
                CATEGORY_ID to productData.categoryId,
                CONDITION to productData.condition,
                TYPE to "BID",
                OFFER_ID to bid.note.orEmpty(),
                ITEM_ID to bid.id,
                PURCHASE_TYPE to "purchase"
            ),
            values = mutableMapOf<AnalyticsParam, Double>().apply {
                // BID_AMOUNT is added to values only when the response carries a max bid.
                bid.maxBid?.let { put(BID_AMOUNT, it.toFrancs().formatAsPrice().toDouble()) }
                // VALUE is priceDeltaTotal of nextBid against the starting price for a quantity of
                // 1.
                put(VALUE, priceDeltaTotal(nextBid, productData.startingPrice, 1).toDouble())
            }
        )
        // Statuses other than WINNING and LOSING change no state and send no further event.
        when (bid.status) {
            BidStatus.WINNING -> {
                bidState.post(
                    BidSuccessState(
                        offerPrice = bid.price.toFrancs().toString()
                    )
                )
                // The loop body cancels the ticker, so Refreshing is posted once, on the first
                // tick. The clear and the impression event below wait until that tick arrives.
                val ticker = startTicker(2000L, 4000L)
                // refresh once on the first tick, then stop the ticker
                for (tick in ticker) {
                    userEvents.post(Refreshing)
                    ticker.cancel()
                }
                // This runs only after a winning bid, and after the refresh has been posted.
                preferencesManager.clear()
                analyticsManager.track(
                    AnalyticsAction.Impression,
                    BidConfirmMax,
                    AnalyticsChannel.Product,
                    EventCategory.Bid,
                    ScreenName.Bid,
                    params = mapOf(
                        OFFER_ID to offerId,
                        PRODUCT_ID to productData.productId,
                        PRODUCT_STATUS to productStatusLabel(productData.productStatus),
                        OFFER_TYPE to offerTypeLabel(productData.offerType),
                        SELLER_ID to productData.sellerId,
                        CATEGORY_ID to productData.categoryId,
                        CONDITION to productData.condition,
                        BID_AMOUNT to nextBid.formatAsPrice().toString()
                    )
                )
            }
            BidStatus.LOSING -> {
                // For example, a price of 20 francs with an increment of 1 gives 21. A limit of
                // 20.5 lowers it to 20.5. A null limit or a limit of 0 leaves 21.
                var newNextBid = bid.price.toFrancs() + increment
                autoBidLimit?.let {
                    if (it > BigDecimal.ZERO && newNextBid >= it) newNextBid = it
                }
                bidState.post(
                    OverbidState(
                        offerPrice = bid.price.toFrancs().toString(),
                        overbidPrice = newNextBid.formatAsPrice().toString()
                    )
                )
                // Stored so the next confirm without a max bid places this amount. trackOverbid
                // reads it afterwards.
                nextBid = newNextBid
                trackOverbid(offerId)
            }
            else -> {
                // no op
            }
        }
    }

    /**
     * This runs as its own coroutine, apart from the failed bid. It posts UserVerified or
     * UserNotVerified depending on the freshly loaded current user.
     */
    private fun handleNotVerifiedUser() = launchSafelyWithDefaults {
        userRepository.getCurrentUser().let {
            if (it.isVerified()) userEvents.postEvent(UserVerified)
            else userEvents.postEvent(UserNotVerified)
        }
    }

    /**
     * The amount is read from nextBid at call time, so callers assign the new value first.
     */
    private fun trackOverbid(offerId: String) {
        analyticsManager.track(
            AnalyticsAction.Impression,
            Overbid,
            AnalyticsChannel.Product,
            EventCategory.Bid,
            ScreenName.Bid,
            params = mapOf(
                OFFER_ID to offerId,
                BID_AMOUNT to nextBid.formatAsPrice().toString()
            )
        )
    }

    private fun trackBidError(throwable: Throwable) = analyticsManager.track(
        AnalyticsAction.Interaction,
        BidError,
        AnalyticsChannel.Product,
        EventCategory.Bid,
        ScreenName.Bid,
        params = mutableMapOf<AnalyticsParam, String>().apply {
            // Only API errors get an ERROR_CODE, formatted as group_key. All other throwables are
            // tracked with empty params.
            if (throwable is InvalidApiRequestException) {
                put(ERROR_CODE, "${throwable.group}_${throwable.key}")
            }
        }
    )
}
