/*
 * Drives a product detail page for one article, fetched by articleId and an optional priceOfferId
 * after a billing-status check. A fetched product is stored by applyProductState, then
 * handleProductUpdate and updateUiState turn it into one Content value in uiState; navigation and
 * page actions go out through uiEvents and secondaryEvents, and countdown ticks through
 * timerEvents. buildProduct lays the current translation over the stored product, and nearly every
 * reader goes through it. For auctions open for bids, a TimerFlow countdown and a ticker-driven
 * refresh run in scopes that initScopes creates and cancelJobs cancels, so onStart has to create
 * the scopes before any load starts either of them.
 */
package ch.ricardo.ui.product

import ui.user.address.ProductAddressRequirement
import ui.user.address.AddressBannerPresenter
import ui.user.address.RequirementFactory
import analytics.AnalyticsEvent
import app.tracking.ProductView
import android.content.Context
import androidx.compose.runtime.mutableStateOf
import ui.product.events.OfferStatus
import androidx.lifecycle.viewModelScope
import app.base.compose.BaseViewModel
import app.base.compose.CustomError
import bidding.AuctionBidStatus
import app.bidding.BidStateFactory
import app.bidding.BidAnalyticsData
import app.promo.BookmarkInteractor
import app.buynow.BuyNowStateFactory
import ch.ricardo.shared.data.models.SecuredTransaction
import ch.ricardo.shared.data.models.response.payment.ComputePaymentMethod
import ch.ricardo.shared.data.models.response.payment.TransactionMethod
import ch.ricardo.shared.data.models.response.product.Attributes
import ch.ricardo.shared.data.models.response.product.Banner
import ch.ricardo.shared.data.models.response.product.Category
import ch.ricardo.shared.data.models.response.product.Image
import ch.ricardo.shared.data.models.response.product.TorvoTorEligibility
import ch.ricardo.shared.data.models.response.product.Order
import ch.ricardo.shared.data.models.response.product.OrderStatus
import ch.ricardo.shared.data.models.response.product.Post
import ch.ricardo.shared.data.models.response.product.PriceOfferProperties
import app.mapper.OfferDecision
import app.mapper.OfferCloseReason
import ch.ricardo.shared.data.models.response.product.Product
import ch.ricardo.shared.data.models.response.product.QuestionAnswer
import ch.ricardo.shared.data.models.response.product.Seller
import ch.ricardo.shared.data.models.response.product.Transformation
import ch.ricardo.ui.product.makeOffer.solteTra.SolteTraArgs
import com.qxl.Client.R
import app.featureflags.FeatureFlags
import app.common2.LanguageManager
import app.common2.DateFilter
import description2.DescriptionPresenterFactory
import app.payment.CreditCardLogo
import java.math.BigDecimal
import java.time.Clock
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch
import ch.ricardo.data.location.LocationRepository
import app.mapping.LegacyShippingOptionMapper
import app.mapping.PriceOfferMapper
import app.article2.ArticleModel
import app.article2.BillingState
import app.article2.isNotOpen
import app.article2.OfferType
import app.article2.toCurrencyParcel
import money2.Currency as Money
import money2.parseIsoDateTimeOrNull
import app.trade.ui.OfferStatusMessagePresenterFactory
import paymentmethods.PaymentMethodMapper
import mapper.payment.PriceOfferDetails
import app.preferences.PreferencesStore
import productdetail.ProductDetailInteractor
import app.mapper.ArticleStatus
import productmodel.hasBuyNow
import app.mapper.isAuctionOpenForBids
import productmodel.isSecuredTransactionAvailable
import productmodel.isSold
import app.mapper.getLatestOffer
import productmodel.supportsMoneyGuard
import app.mapper.toProductDto
import ui.product.events.Content
import ui.product.events.ProductDataSource
import ui.product.events.ProductTimerTick
import ui.product.events.Loading
import ui.product.events.Lost
import ui.product.events.NavigateToBidDialog
import ui.product.events.NavigateToLogin
import ui.product.events.NavigateToSubmitOffer
import ui.product.events.NavigateToSolteTraDialog
import ui.product.events.UnknownStatus
import ui.product.events.ProductNotSold
import ui.product.events.PriceOfferSubmitted
import ui.product.events.ProductNotSoldPriceOfferAvailable
import ui.product.events.ExhaustedPriceOffers
import ui.product.events.NavigateToReportArticle
import ui.product.events.ProductEvent
import ui.product.events.ProductRepository
import ui.product.events.NavigationEvent
import ui.product.events.ProductDestination
import ui.product.events.PaymentStatus
import ui.product.events.QnAUpdated
import ui.product.events.RemoveAppBadges
import ui.product.events.ProductNotSoldRelist
import ui.product.events.PriceOfferRejected
import ui.product.events.PriceOfferExpired
import ui.product.events.PriceOfferRejectedProductActive
import ui.product.events.Open
import ui.product.events.PriceOfferActive
import ui.product.events.ProductSold
import ui.product.events.ShareArticle
import ui.product.events.ShippingInformation
import ui.product.events.CopyListingState
import ui.product.events.VerifyUserAddress
import ui.product.events.LeadingBidder
import ui.product.events.LeadingBidderWithAuctionLimit
import ui.product.events.isExpired
import ui.product.events.setupMapContinuation
import qna.QnARepository
import app.common2.Result2
import app.error3.AppError
import qnaanalytics.QnAAnalytics
import app.user.UserSession
import data.product.LocalValueStore
import timber.log.Timber
import app.time2.TimerFlow
import app.time2.parseDateOrNow as parseDateTime
import app.title.TitlePresenterFactory
import analytics2.AppsFlyerManager
import analytics2.BeagleNativeManager
import translation.TranslateRepository
import app.ui.statuslambdas.TranslationPresenterFactory
import app.translation.ProductTranslation
import productdetail.ArticleTranslationState
import auth.user.UserManager
import app.wishlist.WishlistEvent

/**
 * articleId and priceOfferId stay fixed and are passed to every product fetch; origin is the only
 * constructor value that changes, and only emitSolteTra changes it.
 */
class ProductViewModel(
    dispatcher: CoroutineDispatcher,
    private val context: Context,
    internal val productInteractor: ProductRepository,
    internal val locationRepository: LocationRepository,
    private val qnAInteractor: QnARepository,
    internal val userSessionManager: UserSession,
    private val userManager: UserManager,
    private val similarArticlesRepository: LocalValueStore,
    private val preferencesManager: PreferencesStore,
    private val beagleNativeManager: BeagleNativeManager,
    private val appsFlyerManager: AppsFlyerManager,
    internal val bookmarkInteractor: BookmarkInteractor,
    private val localeManager: LanguageManager,
    private val translateRepository: TranslateRepository,
    internal val productAnalytics: ProductView,
    private val qnAAnalytics: QnAAnalytics,
    private val articleId: String,
    private val priceOfferId: String?,
    private var origin: UserProductOrigin,
    private val paymentMethodMapper: PaymentMethodMapper,
    private val creditCardInteractor: ProductDataSource,
    private val priceOfferMapper: PriceOfferMapper,
    private val legacyShippingOptionMapper: LegacyShippingOptionMapper,
    private val buyNowStateMapper: BuyNowStateFactory,
    private val bidStateMapper: BidStateFactory,
    private val supportedFeatureConfig: DateFilter,
    private val clock: Clock,
    private val updateAddressBannerPresenterFactory: RequirementFactory,
    private val remoteConfigManager: FeatureFlags,
    private val productDetailInteractor: ProductDetailInteractor,
    private val offerStatusMessagePresenterFactory: OfferStatusMessagePresenterFactory,
    private val translationPresenterFactory: TranslationPresenterFactory,
    private val titlePresenterFactory: TitlePresenterFactory,
    private val descriptionPresenterFactory: DescriptionPresenterFactory,
) : BaseViewModel(dispatcher) {

    // The translation being shown, or null for the original texts. When it is non-null,
    // buildProduct swaps in its texts, and openSellerChat reports whether one is shown. The
    // translation presenter's resultListener sets and clears it.
    var userContext: ProductTranslation? = null

    // initScopes sets this to the timer's own scope, so setupProductTimer launches its tick
    // collection here and cancelJobs stops the countdown by cancelling it.
    private var translationScope: CoroutineScope? = null
    // Runs observeAuctionUpdates. It uses a SupervisorJob, so one failing child does not cancel
    // its siblings. After cancelJobs, it cannot launch again until initScopes replaces it.
    private var auctionUpdateScope: CoroutineScope? = null
    // The ticker channel that paces the periodic refresh. Cancelling it closes the channel and
    // ends the loop in observeAuctionUpdates.
    private var countdownFlow: ReceiveChannel<Unit>? = null
    // The interval chosen for the current ticker, or null when there is none; cancelJobs clears
    // it.
    private var countdownMode: PdpUpdateInterval? = null

    // handleProductUpdate sets this by comparing the current user's id with the seller's id. It
    // feeds isOwner in Content, the QnA event and the chat event.
    private var isSeller = false
    private var hasPendingOffer = false
    // checkBillingStatus sets this when billing is blocked; onStart then shows the blocked state
    // instead of loading.
    private var isBlocked = false

    // The untranslated product from the last fetch. Reading it before the first applyProductState
    // throws, so onWishlistChanged and toggleBidHistory check isInitialized first.
    lateinit var product: Product

    // initScopes creates a new timer on each call, bound to that call's timer scope.
    private var productTimer: TimerFlow? = null

    // The collection of the timer's ticks: a restarted timer replaces it, so that each tick is taken once.
    private var timerCollection: Job? = null

    // A buffer, so that tryEmit hands an event to the page's collector instead of dropping it.
    val uiEvents = MutableSharedFlow<NavigationEvent>(extraBufferCapacity = 16)
    // The same buffering as uiEvents, for page actions such as QnA updates, badge removal, sharing
    // and shipping information.
    val secondaryEvents = MutableSharedFlow<ProductDestination>(extraBufferCapacity = 16)

    // Starts as Loading, and onStart sets it back to Loading. updateUiState replaces it with a
    // whole new Content, and toggleBidHistory copies the current Content.
    val uiState = MutableStateFlow<ProductEvent>(Loading)

    // The last tick stays for the page: an ended auction's only tick reaches a page that collects after it came.
    val timerEvents = MutableSharedFlow<ProductTimerTick>(replay = 1)

    // Stays null until the first product is stored; each later product replaces it with a new
    // presenter.
    val updateAddressBannerState = MutableStateFlow<AddressBannerPresenter?>(null)

    // applyProductState recomputes this for each product. It is true only when supportsMoneyGuard
    // holds, both prices exist and the buy-now price is strictly above securedTransactionMaxPrice.
    val torvoTorEnabled = MutableStateFlow(false)

    // The presenter is created once. It reads the article from productDetailInteractor, which
    // applyProductState refreshes through setProduct.
    val offerStatusMessage = mutableStateOf(
        offerStatusMessagePresenterFactory.create(
            productDetailInteractor,
            viewModelScope,
        ),
    )
    // The lambda given to the factory calls launch(null). That override ignores its block and only
    // emits NavigateToLogin.
    val translationState = mutableStateOf(
        translationPresenterFactory.create(
            productDetailInteractor,
            viewModelScope,
        ) {
            // Translating needs a signed-in user.
            launch(null)
        }.apply {
            // A failed result gives null from getOrNull and changes nothing. Translated stores the
            // translation and Reverted clears it, and both rebuild uiState so buildProduct picks
            // up the change.
            resultListener = { result ->
                when (val state = result.getOrNull()) {
                    is ArticleTranslationState.Translated -> {
                        userContext = state.translation
                        updateUiState()
                    }
                    ArticleTranslationState.Reverted -> {
                        userContext = null
                        updateUiState()
                    }
                    null -> Unit
                }
            }
        },
    )
    val titleState = mutableStateOf(
        titlePresenterFactory.createPresenter(
            productDetailInteractor,
        ),
    )
    // The callback rebuilds uiState whenever the description presenter asks for it.
    val descriptionState = mutableStateOf(
        descriptionPresenterFactory.create(
            productDetailInteractor,
        ) { updateUiState() },
    )
    val showNotice: MutableStateFlow<Boolean> = MutableStateFlow(false)
    // Read on every access, so it follows the signed-in user.
    val currentUserId: String get() = userManager.getUserId()

    // Read from the feature flags on first use, which is in reportOffer, and kept afterwards.
    private val webBaseUrl: String by lazy { remoteConfigManager.getWebBaseUrl() }

    // Passed into both the bid state and the buy-now state, so a new value only shows after the
    // next updateUiState.
    var fees: List<CreditCardLogo> = emptyList()

    // Read from preferences once, when the view model is built. Nothing here writes it, so a later
    // change to the preference is not seen.
    private val torvoTorBannerCollapsed = mutableStateOf(preferencesManager.getBoolean("PDP_MONEY_GUARD_BANNER_COLLAPSED"))
    // Passed unchanged into Content; replaceMatchingPaymentMethod builds a new list in which an
    // entry is swapped by id.
    private var paymentMethods: List<ArticleModel> = emptyList()

    // Each user emission runs checkBillingStatus again, which either blocks the page or fetches
    // the product. Errors in the collection are logged.
    init {
        launchSafely({ error -> Timber.e(error) }) {
            userSessionManager.observeUser().collect { checkBillingStatus() }
        }
    }

    /**
     * A change of an article's wishlist state, from the shared wishlist events (app.wishlist) that the page's
     * fragment observes as the other screens do.
     */
    fun onWishlistChanged(event: WishlistEvent) {
        // The event's contents are not read; the state is rebuilt from the stored product, and
        // nothing happens before the first load.
        if (this::product.isInitialized) updateUiState()
    }

    // Refreshes the product periodically; the interval depends on how close the auction end is.
    @OptIn(ObsoleteCoroutinesApi::class)
    private suspend fun observeAuctionUpdates() {
        // The end date is parsed with parseDateOrNow, imported here as parseDateTime. The time
        // left decides the mode: 10 minutes left gives LONG, 90 s gives SHORT, and an end already
        // reached gives null.
        val endDate = parseDateTime(buildProduct().endDate)
        val millisUntilEnd = ChronoUnit.MILLIS.between(ZonedDateTime.now(), endDate)
        val mode = when {
            millisUntilEnd > 180000L -> PdpUpdateInterval.LONG
            millisUntilEnd in 1L until 180000L -> PdpUpdateInterval.SHORT
            else -> null
        }
        countdownMode = mode
        // When mode is null, no new ticker is made, so an existing channel keeps being read; with
        // no channel the function returns.
        if (mode != null) {
            countdownFlow?.cancel()
            // ticker waits mode.ms before its first tick and then ticks every mode.ms. Any
            // previous channel is cancelled first, which ends the loop of an earlier call.
            countdownFlow = ticker(mode.ms, mode.ms)
        }
        val ticker = countdownFlow ?: return
        // The loop suspends between ticks and ends when the channel is cancelled. Each tick starts
        // its own launch, so a slow fetch does not hold back the next tick, and refreshes can
        // overlap.
        for (tick in ticker) {
            // Once the product is expired by the injected clock, ticks are skipped but the loop
            // keeps reading.
            if (!ticker.isClosedForReceive && !buildProduct().isExpired(clock)) {
                launchSafely({ error -> Timber.e(error) }) {
                    val refreshed = productInteractor.fetchProduct(articleId, priceOfferId)
                    // Only the stored state and uiState are refreshed here; handleProductUpdate is
                    // not called, so the timer and the refresh are not restarted from this point.
                    applyProductState(refreshed)
                    updateUiState()
                }
            }
        }
    }

    // Each fetched item becomes a QuestionAnswer in the same order, with its question and answer
    // fields copied into Post values. A missing answer stays null.
    private suspend fun loadQuestionAnswers() {
        // A failed result leaves the product and the questions event untouched.
        val questions = (qnAInteractor.fetchQnAs(articleId) as? Result2.Success)?.data
        if (questions != null) {
            // The product is read after the fetch has suspended, so the questions are merged into
            // whichever product was stored last.
            val current = product
            val questionAnswers = questions.map { item ->
                val question = item.question
                val questionPost = Post(
                    question.id,
                    question.originalText,
                    question.date,
                    question.userId,
                    question.nickname,
                    question.isPublic,
                    question.isBlocked,
                    question.language,
                )
                val answer = item.answer
                val answerPost = if (answer != null) {
                    Post(
                        answer.id,
                        answer.originalText,
                        answer.date,
                        answer.userId,
                        answer.nickname,
                        answer.isPublic,
                        answer.isBlocked,
                        answer.language,
                    )
                } else {
                    null
                }
                QuestionAnswer(item.id, questionPost, answerPost)
            }
            product = current.copy(questionsAnswers = questionAnswers)
            // Applied again so that the interactor's DTO and the derived flows see the new
            // questions.
            applyProductState(product)
            // The event goes through buildProduct, so questions and answers carry the translated
            // texts when a translation is shown.
            val shown = buildProduct()
            secondaryEvents.tryEmit(QnAUpdated(shown.questionsAnswers, isSeller, currentUserId))
        }
    }

    // Every entry whose id matches article.id is replaced by article, and the others stay in
    // order. With no match, the list keeps the same contents.
    private fun replaceMatchingPaymentMethod(list: Iterable<ArticleModel>, article: ArticleModel): List<ArticleModel> {
        return list.map { model ->
            when {
                model.id == article.id -> article
                else -> model
            }
        }
    }

    // Both callers store the product with applyProductState first, so the isInitialized check
    // below holds here.
    private fun handleProductUpdate(loaded: Product) {
        val seller = loaded.seller
        // Set before updateUiState, because the Content built there reads it as isOwner.
        isSeller = currentUserId == seller.userId
        updateUiState()
        // The opened article's outbid and reminder notifications go, and with the last of them their badges (the
        // account's too, unless fees are due).
        secondaryEvents.tryEmit(RemoveAppBadges(userSessionManager.getUser()?.billingStatus?.isNotOpen() != true))
        // The interactor tells the seller's view of the offer from the buyer's by the logged-in user's id.
        productDetailInteractor.setLoggedInUserId(currentUserId)
        // The seller's place on the map, where the article can be picked up.
        launchSafely({ error -> Timber.e(error) }) { setupMapContinuation(this@ProductViewModel, seller) }
        // An auction open for bids gets a fresh countdown and auto-refresh on every update.
        // setupProductTimer cancels the previous collection, and a new observeAuctionUpdates
        // cancels the previous ticker.
        val isOpenForBids = if (this::product.isInitialized) {
            buildProduct().isAuctionOpenForBids()
        } else {
            false
        }
        if (isOpenForBids) {
            setupProductTimer()
            setupAuctionAutoUpdate()
        } else {
            // Otherwise the page gets shipping information built from the loaded, untranslated
            // product.
            secondaryEvents.tryEmit(ShippingEvent(false, ShippingState.Available(buildShippingInfo(loaded))))
        }
    }

    private fun buildShippingInfo(product: Product): ShippingInformation {
        val seller = product.seller
        // The user's chosen option comes from their last bid, so it is null when they have not
        // bid.
        return ShippingInformation(product.shippingOptions, product.userLastBid?.shippingOption, seller.zipCode, seller.city)
    }

    // Must run before any buildProduct call, because it sets the lateinit product. It also hands a
    // DTO to the interactor that the presenters read from.
    internal fun applyProductState(product: Product) {
        this.product = product
        productDetailInteractor.setProduct(product.toProductDto())
        torvoTorEnabled.update {
            val buyNowPrice = product.buyNowPrice
            val minPrice = product.securedTransactionMaxPrice
            // Example: a buy-now price of 500 and a secured maximum of 300 give true; equal prices
            // or a missing price give false.
            product.supportsMoneyGuard() && buyNowPrice != null && minPrice != null && buyNowPrice > minPrice
        }
        updateAddressBannerState.update {
            // A new banner presenter is made for each product, built from the flags and that
            // product.
            updateAddressBannerPresenterFactory.create(ProductAddressRequirement(remoteConfigManager, product))
        }
    }

    // Every path that needs a signed-in user calls launch(null), which always emits
    // NavigateToLogin and never runs the block.
    override fun launch(block: (suspend () -> Unit)?) {
        uiEvents.tryEmit(NavigateToLogin)
    }

    // When blocked, the scopes are not created and no product is loaded. Otherwise the state goes
    // back to Loading, fresh scopes are made, and the billing check starts the load.
    override fun onStart() {
        if (isBlocked) {
            productAnalytics.trackBillingStatus(
                AnalyticsEvent.BlockedRetry,
                userSessionManager.getUser()?.billingStatus?.status?.description,
            )
            uiEvents.tryEmit(ShowBlocked())
        } else {
            uiState.value = Loading
            initScopes()
            checkBillingStatus()
        }
    }

    // Both scopes use Dispatchers.Default with a SupervisorJob. The timer's scope is also stored
    // as translationScope, so cancelJobs stops the timer by cancelling it. New scopes are needed
    // because a cancelled scope cannot launch again.
    fun initScopes() {
        auctionUpdateScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
        val timerScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
        productTimer = TimerFlow(timerScope)
        translationScope = timerScope
    }

    /**
     * Blocks the product page when the user's billing status is blocked or in collection,
     * otherwise loads the product.
     */
    fun checkBillingStatus() {
        // A missing user or billing status does not block; the product is loaded.
        val billingStatus = userSessionManager.getUser()?.billingStatus
        if (billingStatus != null) {
            val status = billingStatus.status
            // Only BLOCKED and COLLECTION block the page; every other status loads the product.
            if (status == BillingState.BLOCKED || status == BillingState.COLLECTION) {
                productAnalytics.trackBillingStatus(
                    AnalyticsEvent.BlockedShown,
                    userSessionManager.getUser()?.billingStatus?.status?.description,
                )
                isBlocked = true
                // The blocked screen goes out through the base class's errorChannel, with title,
                // subtitle, illustration and the pay-now label.
                errorChannel.tryEmit(
                    CustomError(
                        context.getString(R.string.Billing_Status_Blocked_Title),
                        context.getString(R.string.Billing_Status_Blocked_Subtitle),
                        R.drawable.state_blocked_pdp,
                        true,
                        R.string.Common_Pay_Now,
                    ),
                )
                // No fetch happens, so uiState stays Loading behind the error.
                return
            }
        }
        // The order matters: the product is stored, then handleProductUpdate reads it, then
        // questions are merged into it. A failing fetch is logged and none of the later steps run.
        launchSafely({ error -> Timber.e(error) }) {
            val loaded = productInteractor.fetchProduct(articleId, priceOfferId)
            applyProductState(loaded)
            handleProductUpdate(loaded)
            loadQuestionAnswers()
        }
    }

    /** The message of the question that the last sending refused (the question field shows it), or null. */
    val questionError = MutableStateFlow<String?>(null)

    /** Sends the user's question about the article, then reloads the questions and answers. */
    fun postQuestion(question: String) {
        // When signed out, the user is only sent to login, and nothing is posted.
        if (!userSessionManager.isLoggedIn()) return launch(null)
        launchSafely({ error -> Timber.e(error) }) {
            val result = qnAInteractor.postQuestion(articleId, question)
            if (result is Result2.Success) {
                // The analytics event is tracked only after a successful send, using the title as
                // shown.
                qnAAnalytics.trackQuestionPosted(articleId, buildProduct().title)
            }
            // A MessageError gives its own message, any other error gives the generic text, and
            // any result that is not an error gives null.
            questionError.value = (result as? Result2.Error)?.let { (it.error as? AppError.ServiceError.MessageError)?.message ?: context.getString(R.string.GenericError) }
            // The questions are reloaded whatever the outcome of the send.
            loadQuestionAnswers()
        }
    }

    // Null while the page is Loading.
    fun currentUiState(): Content? =
        uiState.value as? Content

    // The checks run in order. For example, a consent date before the cutoff gives DISABLED even
    // for a paid purchase; otherwise a paid order gives RESELL, and anything else gives SIMILAR.
    fun resolveSimilarSection(): CopyListingState {
        val current = buildProduct()
        // A seller consent date before the cutoff disables the section even after a completed purchase.
        return if (!supportedFeatureConfig.isAfterCutoff(current.consentDate)) {
            CopyListingState.DISABLED
        } else if (resolveActionState() is PaymentStatus.Paid) {
            CopyListingState.RESELL
        } else {
            CopyListingState.SIMILAR
        }
    }

    fun isTorvoTorBannerCollapsed(): Boolean {
        return torvoTorBannerCollapsed.value
    }

    // Picks the page's action by precedence: the seller's view first, then a buyer's order, then
    // the buyer's last bid, then the buyer's sent offers, and finally a closed, unsold article.
    // The first case that matches returns.
    fun resolveActionState(): OfferStatus {
        val product = buildProduct()
        val userId = currentUserId
        val isOwner = userId == product.seller.userId
        val status = product.status
        if (isOwner) {
            // Only used for the Open result below.
            val isEnded = product.isExpired(clock)
            // With a priceOfferId but no received offers, the code falls through to the status
            // checks. When getLatestOffer yields null, the result is UnknownStatus.
            if (priceOfferId != null) {
                val offers = product.receivedPriceOffers
                if (offers != null) {
                    val offer = offers.getLatestOffer() ?: return UnknownStatus
                    return when (offer.status) {
                        OfferDecision.ACCEPTED -> ProductSold
                        OfferDecision.PENDING -> {
                            // A pending offer without its own shipping option uses the product's
                            // first option; with no options at all, the cost and method id are
                            // null.
                            val shippingOption = offer.shippingOption ?: product.shippingOptions.firstOrNull()
                            PriceOfferActive(
                                offer.price,
                                shippingOption?.cost,
                                shippingOption?.methodId?.toString(),
                            )
                        }
                        // A null reason counts as expired. EXPIRED on an auction still open for
                        // bids gives PriceOfferRejectedProductActive. Any other reason reads as
                        // rejected.
                        OfferDecision.REJECTED -> when (offer.rejectionReason) {
                            null -> PriceOfferExpired(offer.expiresAt)
                            OfferCloseReason.REJECTED_BY_SELLER -> PriceOfferRejected
                            OfferCloseReason.EXPIRED ->
                                if (product.isAuctionOpenForBids()) PriceOfferRejectedProductActive else PriceOfferExpired(offer.expiresAt)
                            OfferCloseReason.OTHER_OFFER_ACCEPTED -> ProductSold
                            else -> PriceOfferRejected
                        }
                    }
                }
            }
            val isSold = product.isSold()
            return when {
                // The seller's article: closed and sold gives ProductSold, closed and unsold gives
                // relist, open gives Open with the end flag, and any other status is unknown.
                status == ArticleStatus.CLOSED && isSold -> ProductSold
                status == ArticleStatus.CLOSED && !isSold -> ProductNotSoldRelist
                status == ArticleStatus.OPEN -> Open(isEnded)
                else -> UnknownStatus
            }
        }

        // For a buyer, an existing order decides by hasPaid, ahead of any bid or offer.
        val orderStatus = product.orderStatus
        if (orderStatus != null) {
            return if (orderStatus.hasPaid) PaymentStatus.Paid else PaymentStatus.NotPaid
        }

        val bid = product.userLastBid
        if (bid != null) {
            val bidStatus = bid.status
            val amount = bid.price
            // A bidder never reaches the offer checks. Example: a winning bid of 50 with a maximum
            // of 80 on an open article gives LeadingBidderWithAuctionLimit(80). A maximum of 50 or
            // none gives LeadingBidder(50).
            return if (bidStatus == AuctionBidStatus.WINNING && status == ArticleStatus.OPEN) {
                val maxAmount = bid.maximumBid
                if (maxAmount != null && maxAmount > amount) {
                    LeadingBidderWithAuctionLimit(maxAmount, product.hasBuyNow())
                } else {
                    LeadingBidder(amount, product.hasBuyNow())
                }
            } else if (bidStatus == AuctionBidStatus.LOSING && status == ArticleStatus.OPEN) {
                LosingAction(amount, product.hasBuyNow())
            } else if (bidStatus == AuctionBidStatus.LOSING && status == ArticleStatus.CLOSED) {
                Lost
            } else if (bidStatus == AuctionBidStatus.WINNING && status == ArticleStatus.CLOSED && orderStatus == null) {
                PaymentStatus.OrderPending
            } else {
                UnknownStatus
            }
        }

        // Accepted becomes NotPaid, and pending becomes submitted, marked ended when the article
        // is not open. For rejections, the count is of all sent offers. Example: two sent on an
        // open article give UnknownStatus; three give ExhaustedPriceOffers(null).
        val sentOffers = product.sentPriceOffers
        if (sentOffers != null) {
            val offer = sentOffers.getLatestOffer() ?: return UnknownStatus
            return when (offer.status) {
                OfferDecision.ACCEPTED -> PaymentStatus.NotPaid
                OfferDecision.PENDING ->
                    if (status == ArticleStatus.OPEN) {
                        PriceOfferSubmitted(null)
                    } else {
                        PriceOfferSubmitted(R.string.ProductDetailsPage_Ended)
                    }
                OfferDecision.REJECTED ->
                    if (status == ArticleStatus.OPEN) {
                        if (sentOffers.size < 3) UnknownStatus else ExhaustedPriceOffers(null)
                    } else {
                        if (sentOffers.size < 3) ProductNotSoldPriceOfferAvailable else ExhaustedPriceOffers(R.string.ProductDetailsPage_Ended)
                    }
            }
        }

        // With no order, bid or sent offer, only a closed, unsold article gets an action;
        // everything else is unknown.
        val isSold = product.isSold()
        return if (status == ArticleStatus.CLOSED && !isSold) {
            // A missing priceOfferProps counts as offers not allowed.
            if (product.priceOfferProps?.priceOfferAvailable ?: false) ProductNotSoldPriceOfferAvailable else ProductNotSold
        } else {
            UnknownStatus
        }
    }

    // Applies the current translation, if any, to the loaded product.
    fun buildProduct(): Product {
        // Without a translation, the stored product itself is returned. With one, each call makes
        // a new copy.
        val translation = userContext ?: return product
        // The translated texts replace title, subtitle and description; a question or answer missing from the
        // translation keeps its text (ListingTranslator's rule).
        return product.copy(
            title = translation.title,
            subtitle = translation.subtitle,
            description = translation.description,
            questionsAnswers = product.questionsAnswers.map { questionAnswer ->
                questionAnswer.copy(
                    question = questionAnswer.question.copy(
                        text = translation.questionsAnswers[questionAnswer.question.id] ?: questionAnswer.question.text,
                    ),
                    answer = questionAnswer.answer?.let { answer ->
                        answer.copy(text = translation.questionsAnswers[answer.id] ?: answer.text)
                    },
                )
            },
        )
    }

    // The minimum offer is null when priceOfferProps is missing, and the category is the last one
    // listed, or null. The two eligibility values come from the stored, untranslated product.
    fun emitMakeOffer() {
        if (userSessionManager.isLoggedIn()) {
            val offerProduct = buildProduct()
            val minimumOffer = buildProduct().priceOfferProps?.minPrice
            val seller = offerProduct.seller
            val categoryId = offerProduct.categories.lastOrNull()?.categoryId
            uiEvents.tryEmit(
                NavigateToSubmitOffer(
                    offerProduct.articleId,
                    minimumOffer,
                    offerProduct.shippingOptions,
                    seller.userId,
                    offerProduct.title,
                    offerProduct.status,
                    offerProduct.offerType,
                    offerProduct.itemCondition,
                    categoryId,
                    offerProduct.sentPriceOffers,
                    seller.zipCode,
                    seller.city,
                    product.torvoTorEligibility.isPriceOfferEligible,
                    product.torvoTorEligibility.maxPrice,
                ),
            )
        } else {
            launch(null)
        }
    }

    // Checks run in order: the login, then the address requirement, then the bid data. Only after
    // all of them pass are the jobs stopped and the bid dialog opened.
    fun emitTransactionDetails(shouldEmit: Boolean) {
        if (userSessionManager.isLoggedIn()) {
            val loadedProduct = product
            val addressUpdateRequired = ProductAddressRequirement(remoteConfigManager, loadedProduct)
                .isSatisfiedBy(userSessionManager.getUser())
            // isSatisfiedBy returning true means an address update is needed. The user is sent to
            // verify it, and no dialog opens.
            if (addressUpdateRequired) {
                uiEvents.tryEmit(VerifyUserAddress)
                return
            }
            // Without both an increment and a current bid price, nothing is emitted and running jobs
            // keep going.
            val increment = buildProduct().increment ?: return
            val currentPrice = buildProduct().currentBidPrice ?: return
            // This stops the periodic refresh and the countdown's scope. They stay stopped until
            // onStart calls initScopes and a new load starts them again.
            cancelJobs()
            val city = buildProduct().seller.city
            val zipCode = buildProduct().seller.zipCode

            val trackingProduct = buildProduct()
            val sellerId = trackingProduct.seller.userId
            // An empty string stands in when the article has no categories.
            val categoryId = trackingProduct.categories.lastOrNull()?.categoryId ?: ""
            // The first entry in the last bids is taken as the highest bid.
            val highestBid = trackingProduct.lastBids?.firstOrNull()?.price ?: Money.ZERO
            // Zero when the user has set no maximum bid.
            val maxBid = trackingProduct.userLastBid?.maximumBid ?: Money.ZERO
            val trackingInfo = BidAnalyticsData(
                trackingProduct.title,
                trackingProduct.itemCondition,
                sellerId,
                trackingProduct.articleId,
                categoryId,
                trackingProduct.offerType,
                trackingProduct.status,
                trackingProduct.bidsCount,
                highestBid,
                maxBid,
            )

            // A missing end date stays null instead of being parsed.
            val endDate = buildProduct().endDate?.let { parseDateTime(it) }
            // Built from the availability, the next bid's secured-transaction fee and the maximum
            // price, with both amounts converted by toCurrencyParcel.
            val securedTransaction = SecuredTransaction(
                buildProduct().isSecuredTransactionAvailable(),
                buildProduct().nextBidSecuredTransactionFee?.securedTransactionFee?.toCurrencyParcel(),
                buildProduct().securedTransactionMaxPrice?.toCurrencyParcel(),
            )
            val current = buildProduct()
            uiEvents.tryEmit(
                NavigateToBidDialog(
                    city,
                    zipCode,
                    current.articleId,
                    current.offerType,
                    current.userLastBid,
                    shouldEmit,
                    increment,
                    currentPrice,
                    current.buyNowPrice,
                    trackingInfo,
                    current.shippingOptions,
                    endDate,
                    securedTransaction,
                ),
            )
        } else {
            launch(null)
        }
    }

    // origin becomes Other before any check, even when no received offers exist and nothing is
    // emitted.
    fun emitSolteTra(product: Product) {
        origin = UserProductOrigin.Other
        val offers = product.receivedPriceOffers ?: return
        // The dialog is built from the first received offer, the second transformation of the
        // first image and the first shipping option.
        val offer = offers[0]
        val image = product.images[0].transformations[1].url
        val shippingOption = product.shippingOptions.first()
        val shippingOptionArgs = legacyShippingOptionMapper.toLegacyShippingOptionArgs(shippingOption)
        val offerArgs = priceOfferMapper.toPriceOfferArgs(offer)
        // Only the SECURED transaction type counts as secured.
        val isSecured = (offer.transactionType == PriceOfferDetails.SECURED)
        val args = SolteTraArgs(
            product.status,
            product.articleId,
            image,
            shippingOptionArgs,
            offerArgs,
            isSecured,
        )

        uiEvents.tryEmit(NavigateToSolteTraDialog(args))
    }

    // Only acts when there are bids and a Content state with a bid state exists. The flipped
    // isExpanded survives later rebuilds, because updateUiState reads it back.
    fun toggleBidHistory() {
        if (this::product.isInitialized && buildProduct().bidsCount > 0) {
            val state = currentUiState() ?: return
            val bidState = state.bidState ?: return
            uiState.value = state.copy(bidState = bidState.copy(isExpanded = !bidState.isExpanded))
        }
    }

    fun reportOffer() {
        if (userSessionManager.isLoggedIn()) {
            // The report page's address is the web base URL followed by the report path and the
            // article id.
            uiEvents.tryEmit(NavigateToReportArticle("$webBaseUrl/report-offer/$articleId"))
        } else {
            launch(null)
        }
    }

    fun shareProductLink() {
        val language = preferencesManager.getCurrentLanguage()
        val shared = buildProduct()
        // Example: language "de" and article "123" give "/de/a/123".
        val productLink = "/$language/a/" + shared.articleId
        secondaryEvents.tryEmit(ShareArticle(productLink))
    }

    // The last argument tells the chat whether a translation is currently shown.
    fun openSellerChat() {
        uiEvents.tryEmit(
            OpenChat(
                articleId,
                buildProduct().seller.userId,
                isSeller,
                userContext != null,
            ),
        )
    }

    // Cancelling the channel ends the refresh loop, and cancelling the timer's scope, stored as
    // translationScope, stops the tick collection. The channel and mode are cleared, so a later
    // observeAuctionUpdates starts clean.
    fun cancelJobs() {
        auctionUpdateScope?.cancel()
        countdownFlow?.cancel()
        countdownFlow = null
        translationScope?.cancel()
        countdownMode = null
    }

    // Fixed-price articles get no refresh. Before initScopes, or with a cancelled scope, nothing
    // is launched.
    fun setupAuctionAutoUpdate() {
        if (buildProduct().offerType != OfferType.FIXED_PRICE) {
            auctionUpdateScope?.launch {
                observeAuctionUpdates()
            }
        }
    }

    // Returns when initScopes has not run. The previous collection is cancelled, so only one
    // collection takes ticks.
    fun setupProductTimer() {
        val scope = translationScope ?: return
        timerCollection?.cancel()
        timerCollection = scope.launch {
            val timer = productTimer ?: return@launch
            // A missing or unparsable end date counts as now, which makes endedBefore true, so the
            // single end tick triggers no reload.
            val endDate = buildProduct().endDate?.let { it.parseIsoDateTimeOrNull() } ?: ZonedDateTime.now()
            // The ticks drop what no collector takes: the timer starts once they are collected, so an ended
            // auction's only tick, its end, arrives.
            val endedBefore = !endDate.isAfter(ZonedDateTime.now())
            // The timer starts with a 1000 ms step once the collector is subscribed. Each tick
            // publishes the end date, parsed with parseDateOrNow, to timerEvents.
            timer.ticks.onSubscription { timer.startTimer(endDate, 1000L) }.collect { remaining ->
                timerEvents.emit(ProductTimerTick(parseDateTime(buildProduct().endDate)))
                // Below this remaining count, every tick of an auction that ends while shown reloads the product.
                // handleProductUpdate then decides again whether the auction is still open.
                if (remaining.timeLeft < 1000L && !endedBefore) {
                    // The auction has just ended, reload the product.
                    launchCatching {
                        val refreshed = productInteractor.fetchProduct(articleId, priceOfferId)
                        applyProductState(refreshed)
                        // If the reloaded auction is still open, setupProductTimer replaces this
                        // very collection. If it is closed, the page gets shipping information
                        // instead.
                        handleProductUpdate(refreshed)
                    }
                }
            }
        }
    }

    // The shipping state is built first from the shown product and its action, because its
    // selected option feeds both the bid state and the buy-now state. Every part of Content comes
    // from buildProduct, so all of them carry the same translation.
    fun updateUiState() {
        val shippingState = productInteractor.buildState(buildShippingInfo(buildProduct()), resolveActionState())
        val productArg = buildProduct()
        val isOwner = isSeller
        val userId = currentUserId
        val actionState = resolveActionState()
        val imagesProduct = buildProduct()
        val bidProduct = buildProduct()
        // Keeps the bid history's expansion across rebuilds; it is false before the first Content
        // exists.
        val isBidExpanded = currentUiState()?.bidState?.isExpanded ?: false
        val bidState = bidStateMapper.createState(
            bidProduct,
            hasPendingOffer,
            isBidExpanded,
            !isTorvoTorBannerCollapsed(),
            fees,
            shippingState.shippingInformation.selectedShippingOption,
        )
        val buyNowState = buyNowStateMapper.create(
            buildProduct(),
            !isTorvoTorBannerCollapsed(),
            fees,
            shippingState.shippingInformation.selectedShippingOption,
        )
        val similarSection = resolveSimilarSection()
        val isEnded = buildProduct().isExpired(clock)
        // Payment methods that the mapper maps to null are left out.
        val paymentOptions = buildProduct().computedPaymentMethods.mapNotNull { method -> paymentMethodMapper.map(method) }
        uiState.value = Content(
            productArg,
            isOwner,
            userId,
            actionState,
            shippingState,
            bidState,
            buyNowState,
            paymentOptions,
            false,
            similarSection,
            isEnded,
            imagesProduct.images,
            paymentMethods,
        )
    }
}
