package app.bidding

import androidx.lifecycle.viewModelScope
import ch.ricardo.feedback.domain.model.FeedbackMetadata
import ch.ricardo.shared.data.models.BidArgs
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes
import app.article2.toLegacyShippingOption
import app.article2.toShippingOptionModel
import app.common2.mapShippingOptions
import app.mapping.BidAnalyticsDataMapper
import app.mapping.BidMapper
import app.mapping.LegacyShippingOptionMapper
import money2.Currency as Money
import app.analytics5.ScreenCategory
import product.models.LegacyShippingOption2
import app.time2.Timer
import app.pricing.PricingUseCase
import app.user.UserSession
import app.preferences.PreferencesStore
import app.base.compose.BaseViewModel
import app.errors2.OverbidException
import auth.user.UserRepository
import bid.BidRepository
import com.qxl.Client.R
import delivery3.DeliveryMethodRequest
import checkout.shipping.ShippingOptionItem
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.scan
import app.ui2.ButtonState
import money2.toMoney
import pricebreakdown.PriceBreakdownFactory
import pricebreakdown.PriceBreakdownType
import pricebreakdown.UiState

class BidViewModel(
  dispatcher: CoroutineDispatcher,
  private val defaultDispatcher: CoroutineDispatcher,
  private val bidRepository: BidRepository,
  /** The bid dialog's tracking (the dialog shown). */
  val tracker: BidDialogTracker,
  private val userRepository: UserRepository,
  private val userSessionManager: UserSession,
  private val preferencesManager: PreferencesStore,
  internal val args: BidArgs,
  private val bidMapper: BidMapper,
  private val bidAnalyticsDataMapper: BidAnalyticsDataMapper,
  private val legacyShippingOptionMapper: LegacyShippingOptionMapper,
  private val dialogAutoCloseTimer: Timer,
  private val pricingInteractor: PricingUseCase,
  private val priceBreakdownPresenterFactory: PriceBreakdownFactory,
) : BaseViewModel(dispatcher) {

  /** Set once the dialog's first state stands; the product page then updates its auction when the dialog closes. */
  var initialized = false

  internal val state: MutableStateFlow<BoostContent> = MutableStateFlow(InitialState)
  private val initialBid = args.increment.getCurrency()
  private val currency = args.buyNowPrice?.getCurrency()
  internal val analyticsData: BidAnalyticsData = bidAnalyticsDataMapper.toBidAnalyticsData(args.productData)
  private val bidParams: OfferData = bidMapper.toBidRequest(args)
  /**
   * Without an end date, the end time is the moment this view model is built.
   */
  private val endTime: ZonedDateTime = args.endDate ?: ZonedDateTime.now()
  private val originalBid = args.currentBid.getCurrency()
  // Once the auction has bids, the next bid is one increment above the current one.
  internal var currentBid = if (args.productData.bidsCount > 0) originalBid + initialBid else originalBid
  private var lastBid = args.productData.lastBid.getCurrency()
  private val bidState = MutableStateFlow(originalBid)

  /**
   * Holds one pending value and drops the older one on overflow, so tryEmit never suspends and
   * only the newest bid waits out the debounce.
   */
  private val pendingEvents = MutableSharedFlow<Money>(
    extraBufferCapacity = 1,
    onBufferOverflow = DROP_OLDEST,
  )

  // Preselects the shipping option of the user's last bid if it is still offered, else the first one
  private val selectedDeliveryState: MutableStateFlow<LegacyShippingOption2> = MutableStateFlow(
    args.shippingOptions.first().let { option -> args.userLastBid?.shippingOption?.let { last -> args.shippingOptions.find { it.methodId == last.methodId} ?: option } ?: option}
      .let(legacyShippingOptionMapper::toLegacyShippingOption)
      .toShippingOptionModel()
  )

  init {
    // Forwards bid input to bidState once it has settled
    launchSafely(null) {
      // Only a value followed by 250 ms of quiet reaches bidState; inputs arriving 100 ms apart
      // pass on just the last one.
      pendingEvents
        .debounce(250L)
        .collect(bidState)
    }
  }

  /**
   * Runs after selectedDeliveryState and ctaButtonState are initialized, since buildDeliveryState
   * reads the selection.
   */
  init {
    if (!args.showMaxBid) {
      val deliveryOptions = buildDeliveryState()

      // A user with no previous bid gets FirstBidState, otherwise FollowUpBidState; both start
      // with the list collapsed.
      state.value = args.userLastBid.let {
        if (it == null) {
          FirstBidState(
            userSessionManager.getUser() != null,
            currentBid.toFormattedString(),
            deliveryOptions,
            expandList = false
          )
        } else {
          FollowUpBidState(
            userSessionManager.getUser() != null,
            currentBid.toFormattedString(),
            deliveryOptions,
            expandList = false
          )
        }
      }
    } else {
      showMaxBid()
    }
    initialized = true
  }

  private suspend fun displayFeedback(successMaxBidState: SuccessState) {
    // Shows the success state for two seconds before adding feedback; the copy overwrites any
    // state set in the meantime.
    delay(2000L)
    val successState = FeedbackMetadata.BiddingMetadata(
        analyticsData.articleId,
        analyticsData.status
      )
    state.value = successMaxBidState.copy(feedback = successState)
  }

  private fun buildDeliveryState(): DeliveryOptions {
    val shippingOptions = args.shippingOptions.map(legacyShippingOptionMapper::toLegacyShippingOption)
    val deliveryMethodRequest = DeliveryMethodRequest(
      allShippingOptions = shippingOptions,
      selectedShippingOption = selectedDeliveryState.value.toLegacyShippingOption(),
      zipCode = args.zipCode,
      city = args.city
    )
    @Suppress("UNCHECKED_CAST")
    val mappedDeliveryOptions = mapShippingOptions(
      deliveryMethodRequest.zipCode,
      deliveryMethodRequest.city,
      ArrayList(shippingOptions)
    ) as List<ShippingOptionItem>
    // A choice title when more than one method is offered, otherwise the single-method title.
    val titleId =
      if (mappedDeliveryOptions.size > 1) R.string.MakeAnOffer_Choose_Delivery_Method else R.string.Checkout_DeliveryMethod

    return DeliveryOptions(
      deliveryMethods = mappedDeliveryOptions,
      selectedDeliveryMethod = mappedDeliveryOptions.first { item ->
        item.option.methodId == deliveryMethodRequest.selectedShippingOption.methodId
      },
      deliveryMethodTitle = ofStringRes(titleId),
      city = args.city,
      zipCode = args.zipCode
    )
  }

  private fun useDeliveryState(block: (deliveryOptions: DeliveryOptions, expandList: Boolean) -> Unit) {
    // Only expandable states run the block; any other state does nothing. Delivery options are
    // rebuilt from the current selection on every call.
    when (val mState = state.value) {
      is BidState -> {
        val deliveryOptions = buildDeliveryState()

        block(deliveryOptions, mState.expandList)
      }
      else -> Unit
    }
  }

  /** The article the dialog bids on, as the tracking reports it. */
  val article: OfferData get() = bidParams

  /** Where the bid dialog was opened: the product page. */
  val trackingSource = ScreenCategory.PDP

  /** True while the last confirmation failed; the dialog shows its error state then. */
  val showError = MutableStateFlow(false)

  /** Emits when the bid needs a payment step outside the dialog; the dialog checks the payment when it resumes. */
  val paymentStarted = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

  /** The delivery section of every state that has one: its options and whether their list is open. */
  val deliveryInfoState: StateFlow<DeliveryInfoUiState> = state
    .map { (it as? BidState)?.let { bidState -> DeliveryInfoUiState(bidState.expandList, bidState.deliveryOptions) } }
    .filterNotNull()
    .stateIn(viewModelScope, SharingStarted.Eagerly, DeliveryInfoUiState(false, buildDeliveryState()))

  /**
   * Places the bid with the selected delivery option; the answer's price becomes the success state, and the survey
   * follows it. Someone else's higher bid (OverbidException) shows the outbid state, any other error shows.
   */
  fun confirmBid() {
    val option = selectedDeliveryState.value.toLegacyShippingOption()
    launchSafely({ throwable ->
      if (throwable is OverbidException) {
        // The server's next bid is adopted, so that a confirm from the outbid state bids it (and is what it tracks).
        currentBid = throwable.nextBid
        useDeliveryState(SuccessCallback(this, throwable))
      } else {
        showError.value = true
        useDeliveryState { deliveryOptions, expandList ->
          state.value = ApiErrorState(throwable.message.orEmpty(), deliveryOptions, expandList)
        }
      }
    }) {
      showError.value = false
      val bid = bidRepository.confirmBid(args.offerId, currentBid, option)
      lastBid = bid.price
      val success = SuccessState(
        bid.price,
        args.securedTransaction.securedTransactionFee?.getCurrency(),
        option.cost,
        null,
      )
      state.value = success
      displayFeedback(success)
    }
  }

  /** Picks another delivery option and closes the list of options. */
  fun updateDeliveryMethod(method: ShippingOptionItem) {
    selectedDeliveryState.value = method.option.toShippingOptionModel()
    setVisibleDeliveryMethodSelection(false)
  }

  /** Opens or closes the list of delivery options of the current state. */
  fun setVisibleDeliveryMethodSelection(visible: Boolean) {
    useDeliveryState { deliveryOptions, _ ->
      state.value = when (val current = state.value) {
        is FirstBidState -> current.copy(deliveryOptions = deliveryOptions, expandList = visible)
        is FollowUpBidState -> current.copy(deliveryOptions = deliveryOptions, expandList = visible)
        is OutbidState -> current.copy(deliveryOptions = deliveryOptions, expandList = visible)
        is OfflineState -> current.copy(deliveryOptions = deliveryOptions, expandList = visible)
        is ApiErrorState -> current.copy(deliveryOptions = deliveryOptions, expandList = visible)
        is ShowMaxBidState -> current.copy(deliveryOptions = deliveryOptions, expandList = visible)
        else -> current
      }
    }
  }

  /** The bid limit's price breakdown: the picked bid with the chosen delivery option's cost and the buyer protection fee. */
  val priceBreakdownPresenter by lazy {
    priceBreakdownPresenterFactory.create(
      PriceBreakdownType.AUCTION,
      args.securedTransaction.isMoneyGuarded,
      args.securedTransaction.securedTransactionMaxPrice?.getMoney(),
      null,
      viewModelScope,
      bidState.map { it.toMoney() },
      selectedShippingOption = selectedDeliveryState,
    )
  }

  /**
   * The bid limit's button: loading and error disable it with its last title; a breakdown titles it with the price.
   */
  val ctaButtonState: StateFlow<ButtonState> by lazy {
    priceBreakdownPresenter.state
      .scan<UiState, ButtonState>(ButtonState.Enabled(TextModel.Empty)) { stateBefore, state ->
        when (state) {
          is UiState.Success -> stateBefore.copyEnabled(TextModel.WithParams(R.string.ProductDetailsPage_BidConfirmation_ConfirmButtonWithPriceTitle, listOf(state.model.price)))
          is UiState.Error -> stateBefore.copyDisabled()
          is UiState.Loading -> stateBefore.copyDisabled()
        }
      }.stateIn(viewModelScope, SharingStarted.Eagerly, ButtonState.Enabled(TextModel.Empty))
  }

  /** A maximum bid picked in the bid limit: its breakdown follows it once it has settled. */
  fun onBidChange(bid: String?) {
    bid?.let { Money.parse(it) }?.let { pendingEvents.tryEmit(it) }
  }

  /** The picked maximum bid is placed as the bid's amount, as confirmBid places the next bid; a blank one places none. */
  fun onMaxBidConfirmClicked(maxBid: String?) {
    val amount = maxBid?.takeIf { it.isNotBlank() }?.let { Money.parse(it) } ?: return
    currentBid = amount
    confirmBid()
  }

  /** The bid limit: the maximum bids offered from the next bid upward. */
  fun onSetBidLimitClicked() = showMaxBid()

  /** Automatic bidding is a maximum bid that the auction bids up to. */
  fun onAutomaticBiddingClicked() = showMaxBid()

  /** After a payment outside the dialog, the user's state (and so their payment) is read again. */
  suspend fun checkPaymentProcessingStatus() {
    userSessionManager.refreshUser()
  }

  private fun showMaxBid() {
    // Twenty steps, one increment apart, from the next bid upward.
    // In francs with their cents ("451.00"), as the picked one is read back (Money.parse).
    val steps = (0 until MAX_BID_STEPS).map { (currentBid + initialBid.multiplyByInt(it)).toFixedString() }
    state.value = ShowMaxBidState(
      steps,
      args.userLastBid?.maximumBid?.getCurrency()?.toFixedString().orEmpty(),
      initialBid.toFormattedString(),
      buildDeliveryState(),
      expandList = false,
    )
    // The breakdown starts at the picker's first bid.
    pendingEvents.tryEmit(currentBid)
  }

  private companion object {
    const val MAX_BID_STEPS = 20
  }
}
