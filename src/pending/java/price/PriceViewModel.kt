package price

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.text.input.TextFieldValue
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.toTextModel
import app.common2.ApiErrorBody
import app.common2.Result2
import kotlinx.coroutines.CoroutineDispatcher
import app.listing2.CommonListingViewState
import app.listing2.ListingViewModel
import app.base.compose.launchInScope
import app.selling.analytics.Analytics2
import app.ui.overlay.MessageState
import lanberel.fee.FeeInteractor
import lanberel.fee.FeeState
import lanberel.fee.FeeType
import money2.Currency as Money
import fees.FeeTextFormatter
import pricing.AuctionPriceError
import pricing.AuctionPriceTooHighError
import pricing.FixedPriceError
import pricing.FixedPriceTooHighError
import pricing.PriceError
import pricing.PriceInteractor
import pricing.Prices
import validation.InputValidator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import com.qxl.Client.R

/**
 * Holds the auction and fixed price inputs and their fee states for the listing form. isAuction
 * decides whether going back saves prices or only updates the list.
 */
internal class PriceViewModel(
    dispatcher: CoroutineDispatcher,
    private val priceInteractor: PriceInteractor,
    private val feeInteractor: FeeInteractor,
    private val analytics: Analytics2,
    private val priceValidator: InputValidator,
    private val isAuction: Boolean,
    private val feeHelperText: FeeTextFormatter,
    crashlytics: CrashReporter
) : ListingViewModel<PriceViewState, PriceError>(crashlytics, dispatcher) {

    /**
     * Starts with every PriceViewState field null, before any listing content is loaded.
     */
    private val state =
        MutableStateFlow(CommonListingViewState(PriceViewState(null, null, null, null)))

    override val getState: StateFlow<CommonListingViewState<PriceViewState>> = state
    override val back: () -> Unit = ::back
    override val retryAction: () -> Unit = ::getListing
    override val onError: (PriceError) -> Unit = ::onFeatureError

    /**
     * The auction price starts as a note, so its fields are shown. With structural equality,
     * writing an equal message does not notify readers.
     */
    private val auctionPriceState =
        mutableStateOf<PriceMessage>(PriceMessageNote(TextFieldValue()), structuralEqualityPolicy())
    /**
     * The fixed price starts as a warning, which hides its fields until a price arrives.
     */
    private val fixedPriceState =
        mutableStateOf<PriceMessage>(PriceMessageWarning(TextFieldValue()), structuralEqualityPolicy())

    private val auctionFeeState = mutableStateOf<FeeState>(FeeState.Loading, structuralEqualityPolicy())
    private val fixedFeeState = mutableStateOf<FeeState>(FeeState.Loading, structuralEqualityPolicy())

    /**
     * While the auction price is in error, the label switches from the header text to the button
     * text.
     */
    private val auctionLabel =
        derivedStateOf {
            if (auctionPriceState.value is PriceMessageError) {
                R.string.LanbeRel_Add_Price_Auction_Btn.toTextModel()
            } else {
                R.string.LanbeRel_Add_Price_Auction_Header.toTextModel()
            }
        }
    private val auctionSupportingText =
        derivedStateOf {
            buildFeeText(getAuctionPriceInput(), auctionFeeState.value, FeeType.AuctionFee)
        }
    private val fixedLabel =
        derivedStateOf {
            if (fixedPriceState.value is PriceMessageError) {
                R.string.LanbeRel_Add_Price_Fixed_Btn.toTextModel()
            } else {
                R.string.LanbeRel_Add_Price_Fixed_Header.toTextModel()
            }
        }
    private val fixedSupportingText =
        derivedStateOf {
            buildFeeText(getFixedPriceInput(), fixedFeeState.value, FeeType.FixedPriceFee)
        }

    /**
     * The fields are hidden only while the message is a warning. Notes and errors both keep them
     * visible.
     */
    val showAuctionFields =
        derivedStateOf {
            auctionPriceState.value !is PriceMessageWarning
        }

    val showFixedFields =
        derivedStateOf {
            fixedPriceState.value !is PriceMessageWarning
        }

    /**
     * Stays disabled while either price holds an error.
     */
    val isEnabled =
        derivedStateOf {
            (auctionPriceState.value !is PriceMessageError && fixedPriceState.value !is PriceMessageError)
        }

    /**
     * Each job runs in the view model scope. Each one owns a single concern: prices, fees, fee
     * details, price changes or debouncing.
     */
    init {
        launchInScope(
            block = PricesObserver(
                priceInteractor = priceInteractor,
                updateState = { prices ->
                    prices.fixedPrice?.let {
                        // A zero fixed price counts as removed. It is only tracked, and no
                        // observer is started for it.
                        if (it.toDouble() == 0.0) {
                            analytics.trackFixedPriceRemoved()
                        } else {
                            // Fixed and auction prices share AuctionPriceObserveJob2. Only the
                            // state and the event tracker differ.
                            launchInScope(
                                block = AuctionPriceObserveJob2(
                                    mutableState = fixedPriceState,
                                    validator = priceValidator,
                                    eventTracker = PriceScreenEventTracker.FixedPriceEventTracker(
                                        analytics = analytics
                                    )
                                )
                            )
                        }
                    }

                    prices.auctionPrice?.let {
                        // Same rule as for the fixed price: zero means the auction price was
                        // removed.
                        if (it.toDouble() == 0.0) {
                            analytics.trackAuctionPriceRemoved()
                        } else {
                            launchInScope(
                                block = AuctionPriceObserveJob2(
                                    mutableState = auctionPriceState,
                                    validator = priceValidator,
                                    eventTracker = PriceScreenEventTracker.AuctionPriceEventTracker(
                                        analytics = analytics
                                    )
                                )
                            )

                        }
                    }
                }
            )
        )

        launchInScope(
            block = FeesObserveJob(
                interactor = feeInteractor,
                onError = { onError.invoke(it) }
            )
        )

        launchInScope(
            block = FeesDetailsJob(
                feeInteractor = feeInteractor,
                onError = onError
            )
        )

        // Routes price changes into each state through onAuctionChanged, fixed first and then
        // auction.
        launchInScope(
            block = AuctionPriceObserveJob(
                priceInteractor = priceInteractor,
                onFixedPriceChange = fixedPriceState::onAuctionChanged,
                onAuctionChange = auctionPriceState::onAuctionChanged
            )
        )

        launchInScope(
            block = AuctionFeesDebounceJob(priceInteractor)
        )

        launchInScope(FeeStateCollector(auctionFeeState, fixedFeeState, feeInteractor, onError))
        launchInScope(FeeDebounceCollector())
    }

    /**
     * Parses whatever text the auction field currently holds.
     */
    fun getAuctionPriceInput(): Money = Money.MoneyFactory.parse(getAuctionPrice().text.text)

    fun getAuctionPrice(): PriceMessage = auctionPriceState.value

    fun getFixedPriceInput() = Money.MoneyFactory.parse(getFixedPrice().text.text)

    fun getFixedPrice(): PriceMessage = fixedPriceState.value

    /**
     * Error and loading states replace the fee text entirely. Only a successful fee result is
     * formatted with the entered amount.
     */
    private fun buildFeeText(money: Money, feeState: FeeState, feeType: FeeType): TextModel {
        return when (feeState) {
            is FeeState.Error -> {
                // Too-high errors are matched by equality. Any other error shows the generic
                // message.
                if (feeState.error == AuctionPriceTooHighError) {
                    R.string.LanbeRel_Price_Error_TooHighPrice_Auction.toTextModel()
                } else if (feeState.error == FixedPriceTooHighError) {
                    R.string.LanbeRel_Price_Error_TooHighPrice_Fixed.toTextModel()
                } else {
                    R.string.GenericError.toTextModel()
                }
            }

            FeeState.Loading -> R.string.loading.toTextModel()
            is FeeState.Success -> feeHelperText.format(
                money = money,
                fees = feeState.fees,
                feeType = feeType
            )
        }
    }

    /**
     * Saves both prices together, parsed from the current field texts.
     */
    private suspend fun savePrices(isAuction: Boolean) {
        when (val result = priceInteractor.savePrices(
            Prices(
                fixedPrice = getFixedPriceInput(),
                auctionPrice = getAuctionPriceInput()
            )
        )) {
            is Result2.Success -> updateListingContent(state, AuctionStateUpdate(isAuction))
            is Result2.Error -> {
                (result.error as? ApiErrorBody)?.let {
                    // Only ApiErrorBody errors reach this point. Other error types leave the state
                    // unchanged.
                    if (isAuction) {
                        handleError(it)
                    } else {
                        updateListingContent(state, mapError())
                    }
                }
            }
        }
    }

    /**
     * In auction mode, back waits for the save result. Otherwise it updates the list and marks the
     * navigation as a back from the price step.
     */
    private fun back() {
        launchInScope(
            block = {
                when (isAuction) {
                    true -> savePrices(isAuction = isAuction)
                    false -> updateList(state, onBack = {
                        MediaNavigator.value?.updateIsPriceBackNavigation(true)
                    })
                }
            }
        )
    }

    /**
     * Most errors appear as a snackbar. A missing listing form shows an overlay without retry,
     * since retrying cannot recover it.
     */
    private fun onFeatureError(priceError: PriceError) {
        when (priceError) {
            AuctionPriceError,
            PriceError.MissingPricesError,
            FixedPriceError -> showSnackBarError(MessageState(R.string.GenericError.toTextModel()))

            AuctionPriceTooHighError -> showSnackBarError(MessageState(R.string.LanbeRel_Price_Error_TooHighPrice_Auction.toTextModel()))
            FixedPriceTooHighError -> showSnackBarError(MessageState(R.string.LanbeRel_Price_Error_TooHighPrice_Fixed.toTextModel()))
            PriceError.NoLanbeRelError -> showOverlayError(createNoRetryOverlay(R.string.GenericError.toTextModel()))
        }
    }
}
