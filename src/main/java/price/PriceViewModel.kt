/*
 * Keeps the price step's two input texts and their fee estimates as Compose state. Each edit
 * stores the text and sends the parsed amount to FeeInteractor, whose fee flows, collected from
 * init, update the fee states. Derived states turn text plus fee state into each field's
 * supporting line and into the Next flag. submit and back save both parsed prices through
 * PriceInteractor and, on success, put a consumable navigation event into the state flow that the
 * screen observes.
 */
package price

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import app.base.compose.Consumable
import app.common2.Result2
import app.listing2.CommonListingViewState
import app.listing2.ListingViewModel
import app.listing4.ListingExitEvent
import app.selling.analytics.StepAnalytics
import app.ui.overlay.MessageState
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import com.qxl.Client.R
import fees.FeeTextFormatter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import lanberel.fee.FeeInteractor
import lanberel.fee.FeeState
import lanberel.fee.FeeType
import money2.Currency as Money
import pricing.AuctionPriceTooHighError
import pricing.FixedPriceTooHighError
import pricing.PriceError
import pricing.PriceInteractor
import pricing.Prices

/**
 * Holds the auction and fixed price inputs and their fee states for the listing form. isAuction
 * (edit mode) decides whether going back saves the prices.
 */
internal class PriceViewModel(
    dispatcher: CoroutineDispatcher,
    private val priceInteractor: PriceInteractor,
    private val feeInteractor: FeeInteractor,
    private val analytics: StepAnalytics,
    private val isAuction: Boolean,
    private val feeHelperText: FeeTextFormatter,
    crashlytics: CrashReporter
) : ListingViewModel<PriceViewState, PriceError>(crashlytics, dispatcher) {

    /**
     * Only navigationEvent is changed here, through updateListingContent.
     */
    private val state = MutableStateFlow(CommonListingViewState(PriceViewState()))
    override val stateFlow: StateFlow<CommonListingViewState<PriceViewState>> = state
    /**
     * Closing runs the same path as back, so when isAuction is true it saves first.
     */
    override val closeAction: () -> Unit = ::back
    /**
     * Retry reloads the draft prices, which also re-sends them for fee estimates.
     */
    override val retryAction: () -> Unit = { loadPrices() }
    override val featureErrorHandler: (PriceError) -> Unit = ::onFeatureError

    /** The fields' texts, in francs as the seller types them. */
    val auctionPrice = mutableStateOf("")
    val fixedPrice = mutableStateOf("")

    /**
     * Both start as Loading, so a typed price shows the loading text until the first fee emission.
     */
    private val auctionFeeState = mutableStateOf<FeeState>(FeeState.Loading)
    private val fixedFeeState = mutableStateOf<FeeState>(FeeState.Loading)

    /**
     * Recomputed when the auction text or its fee state changes, and the text is parsed again each
     * time.
     */
    val auctionSupportingText = derivedStateOf { buildFeeText(getAuctionPriceInput(), auctionFeeState.value, FeeType.Auction) }
    val fixedSupportingText = derivedStateOf { buildFeeText(getFixedPriceInput(), fixedFeeState.value, FeeType.Fixed) }

    /** Next is on once one of the prices is given. */
    val isEnabled = derivedStateOf { getAuctionPriceInput() != null || getFixedPriceInput() != null }

    init {
        loadPrices()
        // Each emitted fee state replaces the current one, which re-derives fixedSupportingText.
        launchInScope { feeInteractor.observeFeesFixedPrice().collect { fixedFeeState.value = it } }
        launchInScope { feeInteractor.observeFeesAuction().collect { auctionFeeState.value = it } }
    }

    /** The draft's prices fill the fields (a resumed or edited listing). */
    private fun loadPrices() = launchInScope {
        // Only the current prices are read, so later draft changes do not refill the fields.
        val prices = priceInteractor.observePrices().first().data
        // Going through onFixedChange, rather than setting the text directly, also asks for the
        // fee of the loaded price; a null price leaves the field as it is.
        prices.fixedPrice?.let { onFixedChange(it.toFixedString()) }
        prices.auctionPrice?.let { onAuctionChange(it.toFixedString()) }
    }

    /**
     * A null result counts as no price for isEnabled and is what gets saved for that field.
     */
    fun getAuctionPriceInput(): Money? = Money.parse(auctionPrice.value)

    fun getFixedPriceInput(): Money? = Money.parse(fixedPrice.value)

    /** A price typed: its fee is estimated again. */
    fun onFixedChange(text: String) {
        fixedPrice.value = text
        // Text that does not parse sends null to the fee interactor.
        feeInteractor.updateFixedPrice(getFixedPriceInput())
    }

    fun onAuctionChange(text: String) {
        auctionPrice.value = text
        feeInteractor.updateAuctionPrice(getAuctionPriceInput())
    }

    fun trackScreenViewed() = launchInScope { analytics.trackScreenViewed() }

    /**
     * money is used only on success. Any FeeState.Error picks its message from the error alone, so
     * an AuctionPriceTooHighError shows the auction message on whichever field it reaches.
     */
    private fun buildFeeText(money: Money?, feeState: FeeState, feeType: FeeType): TextModel {
        return when (feeState) {
            is FeeState.Error -> when (feeState.error) {
                AuctionPriceTooHighError -> ofStringRes(R.string.LanbeRel_Price_Error_TooHighPrice_Auction)
                FixedPriceTooHighError -> ofStringRes(R.string.LanbeRel_Price_Error_TooHighPrice_Fixed)
                else -> ofStringRes(R.string.GenericError)
            }
            FeeState.Loading -> ofStringRes(R.string.loading)
            is FeeState.Success -> feeHelperText.format(money, feeState.fees, feeType)
        }
    }

    /** Next: both prices are kept in the draft; the form goes on. */
    fun submit() = launchInScope {
        // On a failed save the error is handled and no event is set, so the step stays open.
        if (savePrices()) {
            if (isAuction) analytics.trackNextButton("price")
            state.updateListingContent { copy(navigationEvent = Consumable(ListingExitEvent.Next)) }
        }
    }

    private suspend fun savePrices(): Boolean {
        return when (val result = priceInteractor.savePrices(Prices(fixedPrice = getFixedPriceInput(), auctionPrice = getAuctionPriceInput()))) {
            is Result2.Success -> true
            is Result2.Error -> {
                handleError(result.error)
                false
            }
        }
    }

    /** In edit mode, back keeps the prices first; otherwise the step is left as it is. */
    fun back() {
        launchInScope {
            // With isAuction false the step is left without saving; with it true, a failed save
            // keeps the step open.
            if (!isAuction || savePrices()) state.updateListingContent { copy(navigationEvent = Consumable(ListingExitEvent.Back)) }
        }
    }

    private fun onFeatureError(priceError: PriceError) {
        when (priceError) {
            AuctionPriceTooHighError -> showSnackBarError(MessageState(ofStringRes(R.string.LanbeRel_Price_Error_TooHighPrice_Auction)))
            FixedPriceTooHighError -> showSnackBarError(MessageState(ofStringRes(R.string.LanbeRel_Price_Error_TooHighPrice_Fixed)))
            // This case opens an overlay without retry instead of a snackbar.
            PriceError.NoLanbeRel -> invoke(createNoRetryOverlay(ofStringRes(R.string.GenericError)))
            else -> showSnackBarError(MessageState(ofStringRes(R.string.GenericError)))
        }
    }
}
