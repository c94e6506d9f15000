/*
 * Drives a checkout screen in one of two modes, chosen by the type of args: BuyNowArgs buys an
 * article, and PayOrderArgs pays an order that already exists. initialize loads the user plus the
 * product, or loads the order, and fills the shared lateinit state: productInformation,
 * shippingAddress, selectedShippingOption and totalPrice. updateSummary then publishes a
 * CheckoutSummary and picks the first payment option. submitOrder either sends the purchase
 * through checkoutInteractor or runs verifyTorlazo on the order, and postCheckoutResult publishes
 * the outcome on userState. args must be assigned before retry is called, because retry chooses
 * between loading and submitting depending on whether productInformation is set.
 */
package ch.ricardo.ui.checkout

import account.UserRepository
import account.UserSessionManager
import analytics.AnalyticsManager
import analytics2.AppsFlyerManager
import analytics.TrackingCategory
import analytics.TrackingEvent
import analytics.TrackingKeys
import analytics.TrackingScreen
import analytics.TrackingTarget
import analytics.TrackingType
import androidx.lifecycle.MutableLiveData
import catalog.ProductRepository
import ch.ricardo.base.BaseViewModel
import ch.ricardo.data.exceptions.InvalidAddressException
import ch.ricardo.data.exceptions.InvalidApiRequestException
import ch.ricardo.data.exceptions.NotVerifiedException
import ch.ricardo.data.exceptions.UserNotLoggedInException
import ch.ricardo.data.models.ShippingOption
import ch.ricardo.data.models.request.address.ShippingAddress
import ch.ricardo.data.models.response.order.OrderDetailsResponse
import ch.ricardo.data.models.response.order.PaymentMethodDetails
import ch.ricardo.data.models.response.product.PaymentOption
import ch.ricardo.data.models.response.product.Product
import ch.ricardo.data.models.response.user.Address
import ch.ricardo.data.search.ShippingType
import ch.ricardo.ui.checkout.changePaymentMethod.adapter.Bank
import ch.ricardo.ui.checkout.changePaymentMethod.adapter.Cash
import ch.ricardo.ui.checkout.changePaymentMethod.adapter.Description
import ch.ricardo.ui.checkout.changePaymentMethod.adapter.PaymentOptionItem
import ch.ricardo.ui.checkout.models.AddressValidationStatus
import ch.ricardo.util.managers.conditionLabel
import ch.ricardo.util.managers.offerTypeLabel
import ch.ricardo.util.managers.paymentOptionLabel
import ch.ricardo.util.managers.priceDeltaTotal
import ch.ricardo.util.managers.productStatusLabel
import ch.ricardo.util.managers.shippingOptionsDescription
import checkoutstate.CheckoutResultState
import checkoutstate.CheckoutSummary
import checkoutstate.LoadingState
import checkoutstate.UserState
import extensions.isVerified
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.core.livedata.SingleEventLiveData as EventLiveData
import mappers.toPaymentOptionItem
import orders.OrderRepository
import payments.PaymentInfoRepository
import preferences.PreferencesManager
import pricing.toPrice
import productinfo.ArticleInformation
import productinfo.ProductDetails
import productinfo.ProductInformation
import productinfo.ProductInformationDetails
import purchase.AddressRepository
import purchase.CheckoutInteractor
import purchase.CheckoutResult
import remoteconfig.RemoteConfigManager
import java.math.BigDecimal

/**
 * dispatcher goes to BaseViewModel. defaultDispatcher is used only for the debounce delay in
 * onQuantityChange.
 */
class CheckoutViewModel(
    dispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
    private val userRepository: UserRepository,
    private val checkoutInteractor: CheckoutInteractor,
    private val productRepository: ProductRepository,
    private val analyticsManager: AnalyticsManager,
    private val preferencesManager: PreferencesManager,
    private val remoteConfigManager: RemoteConfigManager,
    private val userSessionManager: UserSessionManager,
    private val appsFlyerManager: AppsFlyerManager,
    private val addressRepository: AddressRepository,
    private val orderRepository: OrderRepository,
    private val paymentInfoRepository: PaymentInfoRepository,
) : BaseViewModel(dispatcher) {

    /**
     * Published through the imported SingleEventLiveData alias. It moves between Loading, Summary,
     * Idle and Error as loading and submission progress.
     */
    val loadingState = EventLiveData<LoadingState>()
    /**
     * Carries the login and verification states, and also the CheckoutResultState posted by
     * postCheckoutResult.
     */
    val userState = EventLiveData<UserState>()
    /**
     * Later updates use summary.value?.copy, so they do nothing until updateSummary has published
     * a first summary.
     */
    val summary = MutableLiveData<CheckoutSummary>()

    /**
     * updateSummary overwrites this with the first available option every time it runs. The BuyNow
     * submit path refuses to run while it is unset.
     */
    lateinit var selectedPaymentOption: PaymentOptionItem
    lateinit var selectedShippingOption: ShippingOption

    /**
     * Set only from the order in the PayOrderArgs path. When true, postCheckoutResult skips the
     * CheckoutCompleted event and initialize posts UserState.Verified.
     */
    private var isOrderVerified = false
    /**
     * When true, submitOrder sends shippingAddress with the purchase. validateAddress then records
     * an InvalidAddressException as UNKNOWN rather than INVALID.
     */
    var isNewShippingAddress = false
    /**
     * Read from the user during BuyNow loading. It is the first gate in isSwissDeliveryAllowed.
     */
    private var isUserVerified = false

    /**
     * Holds an ArticleInformation in the BuyNow path and a ProductInformationDetails in the
     * PayOrder path. Its initialization decides what retry does.
     */
    lateinit var productInformation: ProductInformation
    lateinit var shippingAddress: ShippingAddress
    lateinit var product: Product
    lateinit var args: CheckoutArgs
    lateinit var orderDetails: OrderDetailsResponse
    /**
     * BuyNow computes it with calculateTotal. PayOrder copies the order's article total unchanged.
     */
    var totalPrice: BigDecimal = BigDecimal.ZERO
    /**
     * Starts at 1. Only the debounced onQuantityChange changes it.
     */
    var quantity = 1

    /**
     * Before productInformation exists, loading is retried. Once it is set, the order submission
     * is retried instead.
     */
    override fun retry() = when (::productInformation.isInitialized) {
        false -> initialize()
        true -> submitOrder()
    }

    /**
     * The tracking label depends on result.isBank, which is true only after a successful bank
     * verification or submission.
     */
    private fun postCheckoutResult(result: CheckoutResult) {
        if (!isOrderVerified) {
            analyticsManager.trackEvent(
                TrackingType.View,
                TrackingEvent.CheckoutCompleted(paymentOptionLabel(selectedPaymentOption, result.isBank)),
                TrackingScreen.Checkout,
                TrackingCategory.Checkout,
                TrackingTarget.Purchase
            )
        }
        // The args is PayOrderArgs flag tells the result state which checkout mode produced it.
        val state = CheckoutResultState(
            result.id,
            productInformation.details.sellerCode,
            totalPrice,
            isOrderVerified,
            productInformation.details.productCode,
            productInformation.details.title,
            productInformation.details.imageUrl,
            args is PayOrderArgs,
            result.isBank,
            selectedPaymentOption
        )
        userState.value = state
    }

    /**
     * isPickup comes from isSwissDeliveryAllowed in BuyNow and is always false in PayOrder.
     */
    private fun updateSummary(isPickup: Boolean) {
        val shippingOptions = productInformation.details.shippingOptions
        val paymentOptions = getAvailablePaymentOptions()
        // Delivery price and collection come from the first shipping option only. A null price
        // counts as zero, and collection is allowed when its filterCode equals the PICKUP filter
        // code. With no options at all, the pair is zero and false.
        val (deliveryPrice, isShippingCollectionAllowed) = when (shippingOptions.isNotEmpty()) {
            true -> with(shippingOptions.first()) {
                (price ?: BigDecimal.ZERO) to (filterCode == ShippingType.PICKUP.filterCode)
            }
            else -> BigDecimal.ZERO to false
        }
        // Requires at least one available payment option, because first() throws
        // NoSuchElementException on an empty list.
        selectedPaymentOption = paymentOptions.first()
        // Payment selection is offered only with two or more payment options. Shipping selection
        // is offered only with two or more shipping options.
        summary.value = CheckoutSummary(
            quantity = quantity,
            isShippingCollectionAllowed = isShippingCollectionAllowed,
            shippingOption = shippingOptions.first(),
            shippingAddress = shippingAddress,
            isPaymentSelectionAvailable = paymentOptions.size > 1,
            isShippingSelectionAvailable = shippingOptions.size > 1,
            isPickup = isPickup,
            paymentOption = selectedPaymentOption,
            productInformation = productInformation,
            totalPrice = totalPrice,
            deliveryPrice = deliveryPrice,
        )
        // Set after the summary is posted, so the screen leaves its loading state with data
        // already present.
        loadingState.value = LoadingState.Idle
        // track the checkout step
        if (::productInformation.isInitialized) {
            with(productInformation.details) {
                var colorParams = mutableMapOf<TrackingKeys, String>()
                val numberParams = mutableMapOf<TrackingKeys, Int>()
                numberParams[TrackingKeys.QUANTITY] = quantity
                // Step 2 marks viewing the summary. trackEvent reports step 3 for submit actions.
                numberParams[TrackingKeys.CHECKOUT_STEP] = 2
                val floatParams = mutableMapOf<TrackingKeys, Double>()
                floatParams[TrackingKeys.PRICE] = price.toDouble()
                colorParams[TrackingKeys.PRODUCT_CODE] = productCode
                // Sent as an empty string in the BuyNow path, where no order is loaded.
                colorParams[TrackingKeys.ORDER_ID] = if (::orderDetails.isInitialized) orderDetails.orderId else ""
                colorParams[TrackingKeys.CATEGORY_ID] = categoryId
                colorParams[TrackingKeys.STATUS] = status
                colorParams[TrackingKeys.CONDITION] = condition
                colorParams[TrackingKeys.SELLER] = sellerCode
                colorParams[TrackingKeys.OFFER_TYPE] = offerType
                colorParams[TrackingKeys.TITLE] = title
                colorParams[TrackingKeys.SOURCE] = "checkout"
                // Inside with(...), this.shippingOptions reads the receiver's property instead of
                // the local of the same name.
                colorParams[TrackingKeys.SHIPPING] = shippingOptionsDescription(this.shippingOptions)
                // this.paymentOptions is the details' raw PaymentOption list, not the local list
                // of delivery-specific items. The value is the count followed by each name after a
                // pipe. For example, BANK and DESCRIPTION give "2|BANK|DESCRIPTION".
                val stringBuilder = StringBuilder().append(this.paymentOptions.size)
                colorParams[TrackingKeys.PAYMENT] = this.paymentOptions.fold(stringBuilder) { result, option ->
                    result.append("|${option.name}")
                }.toString()
                analyticsManager.trackEvent(
                    TrackingType.View,
                    TrackingEvent.CheckoutView,
                    TrackingScreen.Checkout,
                    TrackingCategory.Checkout,
                    TrackingTarget.Standard,
                    numberParams,
                    colorParams,
                    floatParams
                )
            }
        }
    }

    /**
     * Returns true only when the list holds exactly one option and it is DESCRIPTION. Only then
     * does it ask paymentInfoRepository about the seller. A null list returns false without any
     * call.
     */
    private suspend fun shouldAddBankPaymentOption(paymentOptions: List<PaymentOption>?, sellerCode: String) =
        when (paymentOptions != null && paymentOptions.size == 1 && paymentOptions.first() == PaymentOption.DESCRIPTION) {
            true -> paymentInfoRepository.fetch(sellerCode).isBank
            else -> false
        }

    /**
     * Shipping is multiplied by quantity only when isPerItem is set, and a null shipping price
     * counts as zero. For example, price 20, quantity 3 and per-item shipping 5 give 15 + 60 = 75,
     * while flat shipping 5 gives 65.
     */
    fun calculateTotal(price: BigDecimal, quantity: Int, selectedShippingOption: ShippingOption) =
        ((selectedShippingOption.price ?: BigDecimal.ZERO).let {
            when {
                selectedShippingOption.isPerItem -> it.multiply(quantity.toBigDecimal())
                else -> it
            }
        }).add(price.multiply(quantity.toBigDecimal()))

    /**
     * Delivery-specific payment options on the first shipping option take precedence whenever they
     * are non-null. Only otherwise are the product's own options mapped one to one.
     */
    fun getAvailablePaymentOptions(): List<PaymentOptionItem> =
        productInformation.details.shippingOptions.first().deliveryPaymentOptions?.map {
            it.toPaymentOptionItem()
        } ?: productInformation.details.paymentOptions.map {
            when (it) {
                PaymentOption.BANK -> Bank
                PaymentOption.CASH -> Cash
                PaymentOption.DESCRIPTION -> Description
            }
        }

    private fun initialize() {
        when (val checkoutArgs = args) {
            is BuyNowArgs -> {
                // The whole BuyNow load runs under the Loading state until updateSummary sets
                // Idle.
                loadingState.value = LoadingState.Loading
                val articleId = checkoutArgs.articleId
                // Skips the fetch once product is set, so a repeated initialize does not reload
                // the product.
                if (!::product.isInitialized) {
                    launchSafely(
                        onError = { throwable ->
                            if (throwable == UserNotLoggedInException) {
                                userState.value = UserState.NotLoggedIn
                            } else {
                                loadingState.value = LoadingState.Idle
                                handleError(throwable)
                            }
                        }
                    ) {
                        (userSessionManager.currentUser() ?: userRepository.fetchUser()).run {
                            // A user without addresses gets an empty Address, so the recipient
                            // fields take its defaults.
                            val userAddress = when (addresses.isNotEmpty()) {
                                true -> addresses.first()
                                else -> Address()
                            }
                            // The buyer's name comes from the account, and the recipient's name
                            // comes from the first stored address.
                            shippingAddress = ShippingAddress(
                                firstName = firstName,
                                lastName = lastName,
                                recipientFirstName = userAddress.firstName,
                                recipientLastName = userAddress.lastName,
                                street = userAddress.street,
                                zip = userAddress.zip,
                                city = userAddress.city,
                                country = userAddress.country
                            )
                            isUserVerified = isVerified()
                        }
                        product = productRepository.fetchProduct(articleId)
                        // A seller with only DESCRIPTION payment is widened to BANK plus
                        // DESCRIPTION when its payment info reports bank.
                        product = when (shouldAddBankPaymentOption(product.paymentOptions, product.seller.code)) {
                            true -> product.copy(
                                paymentOptions = listOf(
                                    PaymentOption.BANK,
                                    PaymentOption.DESCRIPTION
                                )
                            )
                            else -> product
                        }
                        // The first shipping option is the default. calculateTotal and
                        // isSwissDeliveryAllowed both read this field.
                        selectedShippingOption = product.shippingOptions.first()
                        // The image URL is the second size of the first image, and the category is
                        // the last one in the list. price is forced non-null.
                        product.let { product ->
                            productInformation = ArticleInformation(
                                product.availableQuantity,
                                ProductDetails(
                                    title = product.title,
                                    offerType = offerTypeLabel(product.offerType),
                                    sellerCode = product.seller.code,
                                    productCode = product.id,
                                    price = product.price!!,
                                    imageUrl = if (product.images.isNotEmpty()) product.images[0].sizes[1].url else null,
                                    condition = product.condition,
                                    status = productStatusLabel(product.status),
                                    categoryId = product.categories.last().id,
                                    paymentOptions = product.paymentOptions,
                                    shippingOptions = product.shippingOptions
                                )
                            )
                            // Uses the current quantity, which is 1 unless onQuantityChange has
                            // already run.
                            totalPrice = calculateTotal(
                                price = productInformation.details.price,
                                quantity = quantity,
                                selectedShippingOption = selectedShippingOption
                            )
                        }
                        // validate address only if delivery within Switzerland is allowed
                        val isMemberOfSwissCommunity = isSwissDeliveryAllowed()
                        // Validation runs in its own coroutine. Its completion handler only
                        // patches the summary that updateSummary publishes.
                        isMemberOfSwissCommunity.takeIf { it }?.run { validateAddress() }
                        updateSummary(isMemberOfSwissCommunity)
                    }
                }
            }
            is PayOrderArgs -> {
                // PayOrder shows the Summary state immediately. Loading is skipped once
                // orderDetails is set.
                loadingState.value = LoadingState.Summary
                if (!::orderDetails.isInitialized) {
                    launchSafely(
                        onError = { throwable ->
                            when (throwable) {
                                is UserNotLoggedInException -> {
                                    userState.value = UserState.NotLoggedIn
                                }
                                is InvalidApiRequestException -> {
                                    logError(throwable)
                                    // Only this error key becomes InvalidUser. Other invalid
                                    // requests are logged and return to Idle without handleError.
                                    if (throwable.key == "OrdersInvalidRequestUserID") {
                                        userState.value = UserState.InvalidUser
                                    } else {
                                        loadingState.value = LoadingState.Idle
                                    }
                                }
                                else -> {
                                    loadingState.value = LoadingState.Idle
                                    handleError(throwable)
                                }
                            }
                        }
                    ) {
                        // The cast cannot fail, because this branch runs only for PayOrderArgs.
                        val orderId = (args as PayOrderArgs).orderId
                        orderDetails = orderRepository.fetchOrder(orderId)
                        // Applies the same widening to BANK plus DESCRIPTION as the BuyNow path,
                        // reading the types from the order's payment methods.
                        orderDetails = when (shouldAddBankPaymentOption(
                            orderDetails.paymentMethods?.map { it.type },
                            orderDetails.sellerCode
                        )) {
                            true -> orderDetails.copy(
                                paymentMethods = listOf(
                                    PaymentMethodDetails(PaymentOption.BANK),
                                    PaymentMethodDetails(PaymentOption.DESCRIPTION)
                                )
                            )
                            else -> orderDetails
                        }
                        val article = orderDetails.article
                        val shipping = orderDetails.shipping
                        val deliveryPrice = shipping.cost.toPrice()
                        // Builds a single option from the order's shipping type and cost. It is
                        // not per item, and its other fields are null.
                        val shippingOption = ShippingOption(shipping.type, null, deliveryPrice, false, null, null, null)
                        // An order without payment methods falls back to BANK alone.
                        val paymentOptions = orderDetails.paymentMethods?.map { it.type }
                            ?: listOf(PaymentOption.BANK)
                        val productDetails = ProductDetails(
                            article.title,
                            offerTypeLabel(article.offerType),
                            orderDetails.sellerCode,
                            article.id,
                            article.price,
                            article.imageUrl,
                            conditionLabel(article.condition),
                            productStatusLabel(article.status),
                            article.categoryId,
                            paymentOptions,
                            listOf(shippingOption)
                        )
                        productInformation = ProductInformationDetails(article.quantity, productDetails)
                        selectedShippingOption = productInformation.details.shippingOptions.first()
                        // The order's own total is kept, so calculateTotal is not applied to an
                        // existing order.
                        totalPrice = orderDetails.article.total
                        shippingAddress = orderDetails.shipping.address
                        isOrderVerified = orderDetails.verified
                        // The PayOrder path never validates the address and never offers pickup.
                        updateSummary(isPickup = false)
                        // Posted after the summary, so a verified order reports its state only
                        // once data is shown.
                        if (isOrderVerified) {
                            userState.value = UserState.Verified(orderId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads product, so it is only valid in the BuyNow path. All three checks must pass: a
     * verified user, a seller country equal to "CH", and the shipping filterCode listed in remote
     * config's swissDeliveryCodes.
     */
    private fun isSwissDeliveryAllowed(): Boolean {
        if (!isUserVerified) return false
        if (product.seller.country != "CH") return false
        if (
            selectedShippingOption.filterCode.toString() !in remoteConfigManager.swissDeliveryCodes()
        ) {
            return false
        }
        return true
    }

    /**
     * Stays UNKNOWN until validateAddress finishes. A ValidationFailed event reports its
     * description.
     */
    private var addressValidationStatus = AddressValidationStatus.UNKNOWN

    private fun submitOrder() {
        when (args) {
            is BuyNowArgs -> {
                // Tracked before the guard, so a submit attempt is recorded even when it ends in
                // Error.
                trackEvent(TrackingEvent.BuyNowSubmit)
                // Both fields come from a completed load and updateSummary. Without them, nothing
                // is submitted.
                if (::productInformation.isInitialized && ::selectedPaymentOption.isInitialized) {
                    launchSafely(
                        onError = { throwable ->
                            loadingState.value = LoadingState.Error
                            trackValidationEvent(TrackingEvent.Error)
                            when (throwable) {
                                is NotVerifiedException -> launch {
                                    handleNotVerifiedUser()
                                }
                                else -> handleError(throwable)
                            }
                        }
                    ) {
                        // The shipping option is sent only when it carries delivery payment
                        // options. Otherwise null is passed.
                        val shippingOption = when (selectedShippingOption.deliveryPaymentOptions.isNullOrEmpty()) {
                            false -> selectedShippingOption
                            true -> null
                        }
                        // Sends totalPrice as computed, including shipping. shippingAddress is
                        // sent only when the user entered a new one.
                        checkoutInteractor.submit(
                            userId = userSessionManager.userId(),
                            productCode = productInformation.details.productCode,
                            price = totalPrice,
                            quantity = quantity,
                            paymentOption = selectedPaymentOption.asPaymentOption(),
                            shippingOption = shippingOption,
                            shippingAddress = if (isNewShippingAddress) shippingAddress else null
                        ).also { checkoutResult ->
                            val details = productInformation.details
                            // Reports the unit price and quantity, not the total.
                            appsFlyerManager.trackPurchase(
                                checkoutResult.id,
                                details.price,
                                quantity
                            )
                            val colorParams = mutableMapOf<TrackingKeys, String>()
                            colorParams[TrackingKeys.SOURCE] = "purchase"
                            colorParams[TrackingKeys.PURCHASE_TYPE] = "BIN"
                            colorParams[TrackingKeys.TITLE] = details.title
                            colorParams[TrackingKeys.ORDER_ID] = checkoutResult.id
                            colorParams[TrackingKeys.PRODUCT_CODE] = details.productCode
                            colorParams[TrackingKeys.CONDITION] = details.condition
                            colorParams[TrackingKeys.STATUS] = details.status
                            colorParams[TrackingKeys.CATEGORY_ID] = details.categoryId
                            val numberParams = mutableMapOf<TrackingKeys, Int>()
                            numberParams[TrackingKeys.QUANTITY] = quantity
                            val floatParams = mutableMapOf<TrackingKeys, Double>()
                            floatParams[TrackingKeys.PRICE] = details.price.toDouble()
                            // Revenue is computed by priceDeltaTotal from the unit price, a zero
                            // delta and the quantity.
                            floatParams[TrackingKeys.REVENUE] =
                                priceDeltaTotal(details.price, BigDecimal.ZERO, quantity).toDouble()
                            analyticsManager.trackEvent(
                                TrackingType.Action,
                                TrackingEvent.Purchase,
                                TrackingScreen.Checkout,
                                TrackingCategory.Checkout,
                                TrackingTarget.Standard,
                                numberParams,
                                colorParams,
                                floatParams
                            )
                            // The result is published only after the purchase analytics are sent.
                            postCheckoutResult(result = checkoutResult)
                        }
                    }
                } else {
                    loadingState.value = LoadingState.Error
                }
            }
            is PayOrderArgs -> {
                trackEvent(TrackingEvent.PayOrderSubmit)
                when (::orderDetails.isInitialized) {
                    // Submitting before the order has loaded only reports Error.
                    false -> loadingState.value = LoadingState.Error
                    else -> {
                        launchSafely(
                            onError = { throwable ->
                                loadingState.value = LoadingState.Error
                                handleError(throwable)
                            }
                        ) {
                            // Runs verifyTorlazo, which may call the bank verification and then
                            // posts the result.
                            verifyTorlazo()
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing until productInformation is set. Unlike updateSummary, it omits ORDER_ID when
     * no order is loaded and labels step 3.
     */
    private fun trackEvent(trackingEvent: TrackingEvent) =
        when (::productInformation.isInitialized) {
            false -> Unit
            else -> {
                val information = productInformation
                var colorParams = mutableMapOf<TrackingKeys, String>()
                val numberParams = mutableMapOf<TrackingKeys, Int>()
                numberParams[TrackingKeys.QUANTITY] = quantity
                numberParams[TrackingKeys.CHECKOUT_STEP] = 3
                val floatParams = mutableMapOf<TrackingKeys, Double>()
                floatParams[TrackingKeys.PRICE] = information.details.price.toDouble()
                colorParams[TrackingKeys.PRODUCT_CODE] = information.details.productCode
                if (::orderDetails.isInitialized) {
                    colorParams[TrackingKeys.ORDER_ID] = orderDetails.orderId
                }
                colorParams[TrackingKeys.CATEGORY_ID] = information.details.categoryId
                colorParams[TrackingKeys.STATUS] = information.details.status
                colorParams[TrackingKeys.CONDITION] = information.details.condition
                colorParams[TrackingKeys.SELLER] = information.details.sellerCode
                colorParams[TrackingKeys.OFFER_TYPE] = information.details.offerType
                colorParams[TrackingKeys.TITLE] = information.details.title
                colorParams[TrackingKeys.SOURCE] = "purchase"
                colorParams[TrackingKeys.PAYMENT_LABEL] =
                    paymentOptionLabel(selectedPaymentOption, isSwissQR = false)
                colorParams[TrackingKeys.SHIPPING_LABEL] =
                    shippingOptionsDescription(listOf(selectedShippingOption))
                analyticsManager.trackEvent(
                    TrackingType.Action,
                    trackingEvent,
                    TrackingScreen.Checkout,
                    TrackingCategory.Checkout,
                    TrackingTarget.Standard,
                    numberParams,
                    colorParams,
                    floatParams
                )
            }
        }

    /**
     * Only ValidationFailed carries the address validation status. Any other event is sent without
     * string parameters.
     */
    private fun trackValidationEvent(trackingEvent: TrackingEvent) {
        val stringParams = mutableMapOf<TrackingKeys, String>()
        when (trackingEvent) {
            TrackingEvent.ValidationFailed -> {
                stringParams[TrackingKeys.VALIDATION_STATUS] = addressValidationStatus.description
            }
            else -> Unit
        }
        analyticsManager.trackEvent(
            TrackingType.Action,
            trackingEvent,
            TrackingScreen.Checkout,
            TrackingCategory.Checkout,
            TrackingTarget.Standard,
            stringParams = stringParams
        )
    }

    /**
     * Success sets VALID. InvalidAddressException on a stored address sets INVALID, and every
     * other failure leaves UNKNOWN. On completion, isAddressValid is false only for INVALID, while
     * ValidationFailed is tracked for both INVALID and UNKNOWN.
     */
    private fun validateAddress() {
        launchSafely(
            onError = { throwable ->
                addressValidationStatus = when {
                    (throwable is InvalidAddressException) && isNewShippingAddress.not() -> AddressValidationStatus.INVALID
                    else -> AddressValidationStatus.UNKNOWN
                }
            }
        ) {
            addressRepository.validate(shippingAddress)
            addressValidationStatus = AddressValidationStatus.VALID
        }.invokeOnCompletion {
            summary.value =
                summary.value?.copy(isAddressValid = addressValidationStatus != AddressValidationStatus.INVALID)
            if (addressValidationStatus != AddressValidationStatus.VALID) {
                trackValidationEvent(TrackingEvent.ValidationFailed)
            }
        }
    }

    /**
     * Fetches the user again instead of using the session copy, so a verification done meanwhile
     * is picked up.
     */
    private suspend fun handleNotVerifiedUser() {
        userRepository.fetchUser().apply {
            userState.value = when (isVerified()) {
                true -> UserState.UserVerified
                else -> UserState.NotVerified
            }
        }
    }

    /**
     * Only the Bank selection triggers verifyBank. Every other option posts a non-bank result
     * carrying the order id.
     */
    private suspend fun verifyTorlazo() {
        val orderId = orderDetails.orderId
        val isBankPayment = when (selectedPaymentOption) {
            Bank -> checkoutInteractor.verifyBank(orderId)
            else -> false
        }
        val result = CheckoutResult(
            id = orderId,
            isBank = isBankPayment
        )
        postCheckoutResult(result)
    }

    /**
     * Incremented on every quantity change. A debounced update applies only while its id is still
     * the latest.
     */
    private var quantityChangeId = 0

    /**
     * Waits 250 ms on the default dispatcher before recomputing. Only the latest change is applied,
     * back on the calling thread. With price 20, quantity 2 and flat shipping 7, the total becomes
     * 47.
     */
    fun onQuantityChange(newQuantity: Int) {
        val changeId = ++quantityChangeId
        launch {
            withContext(defaultDispatcher) {
                delay(250)
            }
            // For example, calls with 2 and then 3 within 250 ms get ids 1 and 2. The first wakes
            // to find the counter at 2 and is dropped.
            if (changeId == quantityChangeId) {
                quantity = newQuantity
                totalPrice = calculateTotal(
                    productInformation.details.price,
                    newQuantity,
                    selectedShippingOption
                )
                summary.value =
                    summary.value?.copy(
                        quantity = newQuantity,
                        totalPrice = totalPrice
                    )
            }
        }
    }

    /**
     * The inverse of the mapping in getAvailablePaymentOptions. It turns the selected item back
     * into the value sent by checkoutInteractor.submit.
     */
    private fun PaymentOptionItem.asPaymentOption(): PaymentOption =
        when (this) {
            Bank -> PaymentOption.BANK
            Cash -> PaymentOption.CASH
            Description -> PaymentOption.DESCRIPTION
        }
}
