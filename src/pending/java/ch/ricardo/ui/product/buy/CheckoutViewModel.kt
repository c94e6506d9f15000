/*
 * Runs the checkout screen's purchase flow. It holds the purchase, user, address, product and
 * payment-method state, checks whether cash payment is offered, and places cash orders.
 * `purchaseWithCash` and `checkChargeStatus` both pass the returned `ChargeStatus` to
 * `handleChargeStatus`. That method saves the chosen card and quantity to preferences on success,
 * marks the view busy while pending, and clears the session and preferences on rejection. Results
 * reach the UI through `stateEvents`, `viewState` and the private `purchaseEvents`. The lateinit
 * fields must be assigned before the methods that read them run.
 */
package ch.ricardo.ui.product.buy

import ch.ricardo.base.BaseViewModel
import ch.ricardo.data.exceptions.NotVerifiedException
import ch.ricardo.data.exceptions.UserNotLoggedInException
import ch.ricardo.data.models.request.address.ShippingAddress
import ch.ricardo.data.models.response.buy.Order
import ch.ricardo.data.models.response.paymentMethods.PaymentMethod
import ch.ricardo.data.models.response.product.Product
import ch.ricardo.ui.product.buy.add_credit_card.models.CreditCardInfo
import ch.ricardo.ui.product.buy.change_payment_method.adapter.Bank
import ch.ricardo.ui.product.buy.change_payment_method.adapter.CreditCard
import ch.ricardo.ui.product.buy.change_payment_method.adapter.GooglePay
import ch.ricardo.ui.product.buy.change_payment_method.adapter.PaymentMethodItem
import ch.ricardo.ui.product.buy.models.AddressValidationStatus

import app.core.presentation.product.checkout.CashPaymentAvailable
import app.core.presentation.product.checkout.CashPaymentUnavailable
import app.core.presentation.product.checkout.CheckoutEvent
import app.core.presentation.product.checkout.CheckoutState
import app.core.presentation.product.checkout.PaymentCompleted
import app.core.presentation.product.checkout.PurchaseEvent
import app.core.presentation.product.checkout.PurchaseRequested
import app.core.presentation.product.checkout.UserNotVerified
import app.core.presentation.product.checkout.UserVerified
import app.core.presentation.product.checkout.models.PurchaseInformation
import app.core.presentation.product.checkout.models.UserInformation
import app.core.domain.util.ext.calculatePrice
import app.core.domain.util.ext.getPaymentMethodName
import app.core.domain.util.ext.isVerified
import app.core.domain.util.ext.toProductPaymentOption
import app.core.domain.util.ext.trackEvent
import app.core.domain.checkout.AddressRepository
import app.core.domain.checkout.ChargeCompleted
import app.core.domain.checkout.ChargePending
import app.core.domain.checkout.ChargeRejected
import app.core.domain.checkout.ChargeStatus
import app.core.domain.checkout.CheckoutInteractor
import app.core.domain.preferences.PreferencesManager
import app.core.domain.product.ProductRepository
import app.core.domain.config.remote.RemoteConfigManager
import app.core.domain.user.UserRepository
import app.core.domain.user.UserSessionManager
import app.core.common.livedata.EventLiveData
import app.core.common.tracking.AnalyticsManager
import app.core.common.tracking.AppsFlyerManager
import app.core.common.tracking.EventParams
import app.core.common.tracking.EventResult
import app.core.common.tracking.EventScope
import app.core.common.tracking.EventSource
import app.core.common.tracking.EventTypes
import app.core.common.tracking.TrackingEvent

import androidx.lifecycle.MutableLiveData

import com.squareup.moshi.Moshi

import kotlinx.coroutines.CoroutineDispatcher

import java.math.BigDecimal

class CheckoutViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
    private val userRepository: UserRepository,
    private val checkoutInteractor: CheckoutInteractor,
    private val productRepository: ProductRepository,
    private val analyticsManager: AnalyticsManager,
    private val preferencesManager: PreferencesManager,
    private val moshi: Moshi,
    private val remoteConfigManager: RemoteConfigManager,
    private val userSessionManager: UserSessionManager,
    private val appsFlyerManager: AppsFlyerManager,
    private val addressRepository: AddressRepository
) : BaseViewModel(dispatcher) {
    /**
     * The four lateinit fields throw `UninitializedPropertyAccessException` if read unset.
     * `checkCashPaymentEligibility` and `trackOrderCreationSuccess` check `isInitialized` first;
     * `handleChargeStatus` and `getShippingAddress` do not.
     */
    private lateinit var purchaseInformation: PurchaseInformation
    private lateinit var userInformation: UserInformation
    private lateinit var shippingAddress: ShippingAddress
    private lateinit var productInformation: Product
    /**
     * Decides whether `getShippingAddress` returns the stored address or null, so a cash order is
     * created without an address when false.
     */
    var usesShippingAddress: Boolean = false
    var isBusy: Boolean = false
    var isReady: Boolean = false
    /**
     * `handleChargeStatus` reads this in every branch: the option when pending, the new or saved
     * card when completed, and the name when rejected.
     */
    private lateinit var selectedPaymentMethod: PaymentMethodItem

    /**
     * Receives only `CashPaymentAvailable` or `CashPaymentUnavailable`.
     */
    private val purchaseEvents = EventLiveData<PurchaseEvent>()

    /**
     * Carries verification results, `PaymentCompleted` and `PurchaseRequested`.
     */
    val stateEvents = EventLiveData<CheckoutEvent>()

    /**
     * A pending charge copies the current state with `isBusy = true`. If no state has been set
     * yet, the value stays null.
     */
    val viewState = MutableLiveData<CheckoutState>()

    /**
     * Sent unchanged to `createCashOrder` and to `PurchaseRequested` on rejection.
     */
    private var totalAmount: BigDecimal = BigDecimal.ZERO
    /**
     * Defaults to 1. It scales the price in the eligibility check, is saved under
     * `SELECTED_QUANTITY` and is sent with the order.
     */
    private var quantity = 1
    /**
     * Its description is attached only when `AddressValidationChanged` is tracked.
     */
    private var addressValidationStatus = AddressValidationStatus.UNKNOWN

    // Delivery price of the first shipping option (per item or flat) plus the product price times quantity
    private fun calculateTotal(quantity: Int, purchaseInformation: PurchaseInformation): BigDecimal {
        // Only the first shipping option counts. Example: quantity 3, price 20, per-item shipping
        // 5 gives 15 + 60 = 75; flat shipping 8 gives 8 + 60 = 68.
        val deliveryPrice = if (purchaseInformation.shippingOptions.isNotEmpty()) {
            val firstShippingOption = purchaseInformation.shippingOptions[0]
            // If `isPerItem` is null, or a flat option has no price, `deliveryPrice` is null and
            // the `!!` below throws `NullPointerException`.
            firstShippingOption.isPerItem?.let { isPerItem: Boolean ->
                if (isPerItem) {
                    BigDecimal(quantity).let { perItemPrice ->
                        firstShippingOption.price?.let { perItemPrice.multiply(it) } ?: perItemPrice
                    }
                } else {
                    firstShippingOption.price
                }
            }
        } else {
            BigDecimal.ZERO
        }
        val productPrice = purchaseInformation.price.multiply(BigDecimal(quantity))
        return deliveryPrice!!.add(productPrice)
    }

    private fun handleNotVerifiedUser(throwable: Throwable) {
        // A not-verified error triggers a fresh fetch of the current user. This reports whether
        // verification has happened since. Any other error goes to the inherited `handleError`.
        if (throwable is NotVerifiedException) {
            launch {
                val currentUser = userRepository.getCurrentUser()
                if (currentUser.isVerified()) {
                    stateEvents.postValue(UserVerified)
                } else {
                    stateEvents.postValue(UserNotVerified)
                }
            }
        } else {
            handleError(throwable)
        }
    }

    /**
     * Fetches the status for a payment source inside a coroutine and takes the same path as a cash
     * order's result.
     */
    fun checkChargeStatus(sourceId: String) {
        launch {
            val chargeStatus = checkoutInteractor.getChargeStatus(sourceId)
            handleChargeStatus(chargeStatus)
        }
    }

    fun getShippingAddress() = if (usesShippingAddress) shippingAddress else null

    fun handleChargeStatus(chargeStatus: ChargeStatus) {
        // A pending charge with no payment option is tracked as `PaymentMethodMissing` before the
        // view is marked busy.
        if (chargeStatus is ChargePending) {
            if (selectedPaymentMethod.paymentOption == null) {
                trackPaymentEvent(TrackingEvent.PaymentMethodMissing)
            }
            viewState.value = viewState.value?.copy(isBusy = true)
        } else if (chargeStatus is ChargeCompleted) {
            val paymentResult = chargeStatus.paymentResult

            // The article id, quantity and any chosen card are saved before `PaymentCompleted` is
            // emitted. A new card is stored as JSON under `selectedNewCard` and a saved one under
            // `selectedOldCard`, each only when present.
            preferencesManager.putString("CHECKOUT_ARTICLE_ID", purchaseInformation.articleId)
            preferencesManager.putInt("SELECTED_QUANTITY", quantity)
            selectedPaymentMethod.newCard?.let { newCard ->
                moshi.adapter(CreditCardInfo::class.java).toJson(newCard).let {
                    preferencesManager.putString("selectedNewCard", it)
                }
            }
            selectedPaymentMethod.userPaymentMethod?.let { userPaymentMethod ->
                moshi.adapter(PaymentMethod::class.java).toJson(userPaymentMethod).let {
                    preferencesManager.putString("selectedOldCard", it)
                }
            }

            // Assigning `value` must happen on the main thread, unlike the `postValue` calls in
            // `handleNotVerifiedUser`.
            stateEvents.value =
                PaymentCompleted(paymentResult = paymentResult)
        } else {
            // Any status that is neither pending nor completed is cast to `ChargeRejected`;
            // another subtype would throw `ClassCastException`.
            val cancelChargeRequest = chargeStatus as ChargeRejected
            val paymentMethod = getPaymentMethodName(selectedPaymentMethod)
            // The failure is tracked, then the session and all preferences are cleared. Only after
            // that is `PurchaseRequested` emitted with the error code, message and retry flag for
            // the UI.
            analyticsManager.trackEvent(EventTypes.Action, TrackingEvent.ChargeStarted(paymentMethod), EventSource.Checkout, EventScope.Page, EventResult.Failure)
            userSessionManager.clearSession()
            preferencesManager.clear()
            stateEvents.value =
                PurchaseRequested(
                    paymentOption = selectedPaymentMethod.toProductPaymentOption(),
                    title = purchaseInformation.title,
                    sellerId = purchaseInformation.sellerId,
                    totalAmount = totalAmount,
                    errorCode = cancelChargeRequest.errorCode,
                    errorMessage = cancelChargeRequest.errorMessage,
                    isRetryable = cancelChargeRequest.isRetryable
                )
        }
    }

    /**
     * Declares `UserNotLoggedInException` for Java callers. The parameters shadow the fields of
     * the same names.
     */
    @Throws(UserNotLoggedInException::class)
    suspend fun purchaseWithCash(userInformation: UserInformation, purchaseInformation: PurchaseInformation) {
        // Takes the article id from the parameter but the amount and quantity from the fields.
        // `trackOrderCreationSuccess` is passed as the callback for a created order.
        val chargeStatus: ChargeStatus = checkoutInteractor.createCashOrder(userInformation.userId, purchaseInformation.articleId, totalAmount, quantity, getShippingAddress()) { order: Order -> trackOrderCreationSuccess(order) }
        handleChargeStatus(chargeStatus)
    }

    fun trackPaymentEvent(event: TrackingEvent) {
        // Only `AddressValidationChanged` adds a parameter; every other event is tracked with an
        // empty map.
        val params = mutableMapOf<EventParams, Any?>()
        if (event == TrackingEvent.AddressValidationChanged) {
            params[EventParams.ErrorMessage] = addressValidationStatus.description
        }
        analyticsManager.trackEvent(EventTypes.Screen, event, EventSource.Checkout, EventScope.Page, EventResult.Success, description = params)
    }

    // Cash payment is offered to users from CH or LI for totals between 10 and 5000
    fun checkCashPaymentEligibility() {
        // Stays false unless three lateinit fields are set, remote config enables cash, and the
        // product has a price.
        var isCashPaymentEligible = false
        if (::productInformation.isInitialized && ::userInformation.isInitialized && ::selectedPaymentMethod.isInitialized && remoteConfigManager.isCashPaymentEnabled()) {
            productInformation.price?.let { price ->
                val minAmount = BigDecimal(10)
                val maxAmount = BigDecimal(5000)
                // Uses unit price times quantity without delivery, unlike `calculateTotal`.
                // Example: price 2600 with quantity 2 gives 5200, which is above 5000, so cash is
                // unavailable; with quantity 1 it gives 2600, which is inside the range.
                val totalPrice = price.multiply(BigDecimal(quantity))
                val supportedOptions = setOf(CreditCard, GooglePay, Bank)
                val paymentOption = selectedPaymentMethod.toProductPaymentOption()
                val isSupportedCountry = userInformation.countryCode == "CH" || userInformation.countryCode == "LI"
                if (isSupportedCountry && totalPrice >= minAmount && totalPrice <= maxAmount && supportedOptions.contains(paymentOption)) {
                    // Bank transfer also needs the product's `allowsCashPayment`; credit card and
                    // Google Pay need nothing more.
                    isCashPaymentEligible = if (paymentOption == Bank) productInformation.allowsCashPayment else true
                }
            }
        }
        // One of the two events is posted on every call, so observers always get a fresh answer.
        if (isCashPaymentEligible) {
            purchaseEvents.value = CashPaymentAvailable
        } else {
            purchaseEvents.value = CashPaymentUnavailable
        }
    }

    private fun trackOrderCreationSuccess(order: Order) {
        // If `purchaseInformation` is unset, nothing is tracked and no error is raised.
        if (::purchaseInformation.isInitialized) {
            // AppsFlyer receives the unit price and quantity, not a total.
            appsFlyerManager.trackPurchase(order.orderId, purchaseInformation.price, quantity)
            val description = mutableMapOf<EventParams, Any?>(EventParams.Purpose to "purchase", EventParams.PaymentType to "BIN", EventParams.ProductTitle to purchaseInformation.title, EventParams.OrderId to order.orderId, EventParams.ArticleId to purchaseInformation.articleId, EventParams.Currency to purchaseInformation.currency, EventParams.Condition to purchaseInformation.condition, EventParams.Category to purchaseInformation.category)
            val gtmParams = mutableMapOf<EventParams, Any?>(EventParams.Quantity to quantity)
            // The total is computed with zero delivery and both amounts are converted to `Double`,
            // so values lose `BigDecimal` precision.
            val fbParams = mutableMapOf<EventParams, Any?>(EventParams.Price to purchaseInformation.price.toDouble(), EventParams.TotalPrice to calculatePrice(purchaseInformation.price, BigDecimal.ZERO, quantity).toDouble())
            // The quantity map, the description map and the price map are passed in that order.
            analyticsManager.trackEvent(EventTypes.Screen, TrackingEvent.PurchaseCompleted, EventSource.Checkout, EventScope.Page, EventResult.Success, gtmParams, description, fbParams)
        }
    }
}
