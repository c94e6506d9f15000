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
import app.money.toMoney
import app.time2.Timer2
import app.pricing.PricingUseCase
import app.user.UserSession
import app.preferences.PreferencesStore
import app.base.compose.BaseViewModel
import auth.user.UserRepository
import bid.BidRepository
import com.qxl.Client.R
import delivery3.DeliveryMethodHolder
import delivery3.DeliveryMethodRequest
import pricebreakdown.PriceBreakdownFactory
import pricebreakdown.UiState
import app.ui2.ButtonState
import checkout.shipping.ShippingOptionItem
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn

class BidViewModel(
  dispatcher: CoroutineDispatcher,
  private val defaultDispatcher: CoroutineDispatcher,
  private val bidRepository: BidRepository,
  private val bidAnalytics: BiddingEventHandler,
  private val userRepository: UserRepository,
  private val userSessionManager: UserSession,
  private val preferencesManager: PreferencesStore,
  private val getDeliveryMethodUseCase: DeliveryMethodHolder,
  private val args: BidArgs,
  private val bidMapper: BidMapper,
  private val bidAnalyticsDataMapper: BidAnalyticsDataMapper,
  private val legacyShippingOptionMapper: LegacyShippingOptionMapper,
  private val dialogAutoCloseTimer: Timer2,
  private val pricingInteractor: PricingUseCase,
  private val priceBreakdownPresenterFactory: PriceBreakdownFactory
) : BaseViewModel(dispatcher) {

  private var initialized = false

  internal val events = MutableSharedFlow<BidEvent>()
  private val state: MutableStateFlow<BidState> = MutableStateFlow(InitialState)
  private val initialBid = args.increment.currency
  private val currency = args.buyNowPrice?.currency
  private val analyticsData: BidAnalyticsData = bidAnalyticsDataMapper.toBidAnalyticsData(args.productData)
  private val bidParams: OfferData = bidMapper.toBidRequest(args)
  /**
   * Without an end date, the end time is the moment this view model is built.
   */
  private val endTime: ZonedDateTime = args.endDate ?: ZonedDateTime.now()
  private val originalBid = args.currentBid.currency
  private var currentBid = originalBid
  private var lastBid = args.productData.lastBid.currency
  private val bidState = MutableStateFlow(originalBid.toMoney())

  /**
   * Holds one pending value and drops the older one on overflow, so tryEmit never suspends and
   * only the newest bid waits out the debounce.
   */
  private val pendingEvents = MutableSharedFlow<Money>(
    extraBufferCapacity = 1,
    onBufferOverflow = DROP_OLDEST,
  )

  // Preselects the shipping option of the user's last bid if it is still offered, else the first one
  private val selectedDeliveryState: MutableStateFlow<ShippingOptionItem> = MutableStateFlow(
    args.shippingOptions.first().let { option -> args.userLastBid?.shippingOption?.let { last -> args.shippingOptions.find { it.methodId == last.methodId} ?: option } ?: option}
      .let(legacyShippingOptionMapper::toLegacyShippingOption)
      .toShippingOptionModel()
  )

  init {
    // Forwards bid input to bidState once it has settled
    launchSafely {
      // Only a value followed by 250 ms of quiet reaches bidState; inputs arriving 100 ms apart
      // pass on just the last one.
      pendingEvents
        .debounce(250L)
        .collect(bidState)
    }
  }

  /**
   * Built on first access, which happens during construction through ctaButtonState, so its price
   * is the original current bid.
   */
  val priceBreakdownPresenter by lazy {
    priceBreakdownPresenterFactory.create(
      price = currentBid.toString(),
      includeFees = false,
      coroutineDispatcher = null,
      cache = null,
      pricingInteractor = null,
      errorLogger = null,
      lifecycleClock = 0,
      onBreakdownItemClick = null
    )
  }

  /**
   * Loading and Error disable the button but keep its last title; only Success sets a title with
   * the price. Started eagerly, so a value exists before the dialog collects.
   */
  val ctaButtonState = priceBreakdownPresenter.state
    .scan<UiState, ButtonState>(
      initial = ButtonState.Enabled(TextModel.Empty)
    ) { stateBefore, state ->
      when (state) {
        is UiState.Success -> stateBefore.copyEnabled(TextModel.WithParams(R.string.ProductDetailsPage_BidConfirmation_ConfirmButtonWithPriceTitle, listOf(state.model.price)))
        is UiState.Error -> stateBefore.copyDisabled()
        is UiState.Loading -> stateBefore.copyDisabled()
      }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ButtonState.Enabled(TextModel.Empty))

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
            userSessionManager.getUser(),
            originalBid.toFormattedString(),
            deliveryOptions,
            expandList = false
          )
        } else {
          FollowUpBidState(
            userSessionManager.getUser(),
            originalBid.toFormattedString(),
            deliveryOptions,
            expandList = false
          )
        }
      }
    } else {
      launchWithDefaultHandler(
        BidViewModelMaxBidStateCoroutine(this),
      )
    }
  }

  private suspend fun displayFeedback(successMaxBidState: SuccessState) {
    // Shows the success state for two seconds before adding feedback; the copy overwrites any
    // state set in the meantime.
    delay(2000L)
    val successState = FeedbackState(
      FeedbackMetadata.BiddingMetadata(
        analyticsData.articleId,
        analyticsData.status
      )
    )
    state.value = successMaxBidState.copy(feedbackState = successState)
  }

  private fun buildDeliveryState(): DeliveryOptions {
    val shippingOptions = args.shippingOptions.map(legacyShippingOptionMapper::toLegacyShippingOption)
    val deliveryMethodRequest = DeliveryMethodRequest(
      allShippingOptions = shippingOptions,
      selectedShippingOption = selectedDeliveryState.value.toLegacyShippingOption(),
      zipCode = args.zipCode,
      city = args.city
    )
    val mappedDeliveryOptions = mapShippingOptions(
      deliveryMethodRequest.zipCode,
      deliveryMethodRequest.city,
      shippingOptions
    )
    // A choice title when more than one method is offered, otherwise the single-method title.
    val titleId =
      if (mappedDeliveryOptions.size > 1) R.string.MakeAnOffer_Choose_Delivery_Method else R.string.Checkout_DeliveryMethod

    return DeliveryOptions(
      deliveryMethods = mappedDeliveryOptions,
      selectedDeliveryMethodItem = mappedDeliveryOptions.first { item ->
        item.option.methodId == deliveryMethodRequest.selectedShippingOption.methodId
      },
      title = ofStringRes(titleId),
      city = args.city,
      zipCode = args.zipCode
    )
  }

  private fun useDeliveryState(block: (deliveryOptions: DeliveryOptions, expandList: Boolean) -> Unit) {
    // Only expandable states run the block; any other state does nothing. Delivery options are
    // rebuilt from the current selection on every call.
    when (val mState = state.value) {
      is ExpandableBidState -> {
        val deliveryOptions = buildDeliveryState()

        block(deliveryOptions, mState.expandList)
      }
    }
  }

}
