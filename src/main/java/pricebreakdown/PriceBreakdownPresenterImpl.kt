/*
 * Turns a stream of item prices and the selected shipping option into UI states for a price
 * breakdown, and asks the pricing use case for a fee when one applies. The first state comes from
 * selection if one is given, otherwise Loading. Incoming prices may set Loading and are then
 * debounced and merged with retry requests. combineTransform pairs each price with the latest
 * shipping option and runs updateTorvoTorState, whose emissions become the state. When a fee call
 * fails, the Error state's action pushes the same price into refreshRequests, which re-enters the
 * pipeline after the debounce.
 */
package pricebreakdown

import app.article2.ShippingMethod
import app.pricing.PricingUseCase
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import evverix.EvveRix
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.*
import money.Money
import product.models.LegacyShippingOption2
import kotlin.time.Duration

/**
 * The pipeline is launched in coroutineScope during construction, so state keeps updating while
 * that scope is active.
 */
class PriceBreakdownPresenterImpl(
    private val type: PriceBreakdownType,
    private val torvoTorEnabled: Boolean,
    private val torvoTorLimit: Money?,
    private val selection: InitialBreakdownPrice?,
    private val priceInteractor: PricingUseCase,
    private val priceBreakdownUiModelMapper: PriceBreakdownUiModelMapper,
    prices: Flow<Money?>,
    timeout: Duration,
    selectedShippingOption: Flow<LegacyShippingOption2>,
    coroutineScope: CoroutineScope,
) : PriceBreakdownPresenter {

    // Prices that are requested again after a failed fee calculation
    private val refreshRequests = MutableSharedFlow<Money?>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * A selection is shown at once as Success with its stored fee; without one the state starts as
     * Loading.
     */
    private val mutableState: MutableStateFlow<UiState> = MutableStateFlow(
        selection?.let {
            UiState.Success(
                priceBreakdownUiModelMapper.createUiModel(
                    type = type,
                    itemPrice = it.price,
                    shippingOption = it.selectedShippingOption,
                    torvoTorEnabled = torvoTorEnabled,
                    torvoTorFee = it.torvoTorFee,
                    isTorvoTorOverLimit = isOverLimit(price = it.price),
                ),
                torvoTorEnabled,
            )
        } ?: UiState.Loading(torvoTorEnabled),
    )

    override val state: StateFlow<UiState> = mutableState

    init {
        // The selection's price is emitted after onEach, so it sets no Loading, but it still goes
        // through debounce. Example with a 300 ms timeout: prices A and B arriving 100 ms apart
        // yield only B, 300 ms after B arrives.
        val moneyPrices = merge(
            prices.onEach {
                // Loading is shown only with a positive timeout and keeps the current
                // isMoneyGuarded value.
                if (timeout > Duration.ZERO) {
                    mutableState.value = UiState.Loading(mutableState.value.isMoneyGuarded)
                }
            }.onStart { selection?.price?.let { emit(it) } }
                .debounce(timeout),
            refreshRequests,
        )
        // Seeding this flow matters, because combineTransform produces nothing until both flows
        // have emitted once.
        val shippingOptions = selectedShippingOption.onStart {
            selection?.selectedShippingOption?.let { emit(it) }
        }
        moneyPrices.combineTransform(shippingOptions) { price, shippingOption ->
            updateTorvoTorState(price = price, shippingOption = shippingOption)
        }.onEach { mutableState.value = it }
            .launchIn(coroutineScope)
    }

    /**
     * Branches are tried in order and the first match wins; only the last branch calls
     * priceInteractor, and it emits two states: Loading, then Success or Error.
     */
    private suspend fun FlowCollector<UiState>.updateTorvoTorState(
        price: Money?,
        shippingOption: LegacyShippingOption2,
    ) {
        // Pickup, or the feature switched off, shows no fee and sets isMoneyGuarded false; a
        // methodId that matches no ShippingMethod counts as not pickup.
        if (ShippingMethod.values().firstOrNull { it.filterCode == shippingOption.methodId } == ShippingMethod.PICKUP || !torvoTorEnabled) {
            emit(
                UiState.Success(
                    priceBreakdownUiModelMapper.createUiModel(
                        type = type,
                        itemPrice = price,
                        shippingOption = shippingOption,
                        torvoTorEnabled = false,
                        torvoTorFee = null,
                        isTorvoTorOverLimit = false,
                    ),
                    isMoneyGuarded = false,
                ),
            )
        } else if (price == selection?.price) {
            // The selection's fee is reused for its own price, so no request is made. When
            // selection is null, a null price also matches here. It gets no fee and
            // isTorvoTorOverLimit false instead of reaching the null branch below.
            emit(
                UiState.Success(
                    priceBreakdownUiModelMapper.createUiModel(
                        type = type,
                        itemPrice = price,
                        shippingOption = shippingOption,
                        torvoTorEnabled = true,
                        torvoTorFee = selection?.torvoTorFee,
                        isTorvoTorOverLimit = isOverLimit(price = price),
                    ),
                    isMoneyGuarded = true,
                ),
            )
        } else if (isOverLimit(price)) {
            // A price above the limit gets no fee request and is flagged as over the limit.
            emit(
                UiState.Success(
                    priceBreakdownUiModelMapper.createUiModel(
                        type = type,
                        itemPrice = price,
                        shippingOption = shippingOption,
                        torvoTorEnabled = true,
                        torvoTorFee = null,
                        isTorvoTorOverLimit = true,
                    ),
                    isMoneyGuarded = true,
                ),
            )
        } else if (price == null) {
            // This branch is reached only when selection has a non-null price, because a null
            // price otherwise matched the selection branch above; it is flagged as over the limit.
            emit(
                UiState.Success(
                    priceBreakdownUiModelMapper.createUiModel(
                        type = type,
                        itemPrice = null,
                        shippingOption = shippingOption,
                        torvoTorEnabled = true,
                        torvoTorFee = null,
                        isTorvoTorOverLimit = true,
                    ),
                    isMoneyGuarded = true,
                ),
            )
        } else {
            // Loading is emitted before the fixed 500 ms pause, so progress shows during both the
            // pause and the calculation.
            emit(UiState.Loading(isMoneyGuarded = true))
            delay(500L)
            // On failure, the Error action sends this price again through refreshRequests; that
            // path skips debounce and the Loading in onEach, and pairs the price with whichever
            // shipping option is current at that time.
            when (val result = priceInteractor.calculatePrice(price)) {
                is EvveRix.Success ->
                    emit(
                        UiState.Success(
                            priceBreakdownUiModelMapper.createUiModel(
                                type = type,
                                itemPrice = price,
                                shippingOption = shippingOption,
                                torvoTorEnabled = true,
                                torvoTorFee = result.data.securedTransactionFee,
                                isTorvoTorOverLimit = isOverLimit(price = price),
                            ),
                            isMoneyGuarded = true,
                        ),
                    )

                is EvveRix.Failure ->
                    emit(
                        UiState.Error(
                            message = ofStringRes(R.string.TorvoTor_Fee_Error_Title),
                            cta = ofStringRes(R.string.TorvoTor_Fee_Error_CTA),
                            onAction = {
                                refreshRequests.tryEmit(price)
                            },
                        ),
                    )
            }
        }
    }

    /**
     * The check is strictly greater: with a limit of 100.00, a price of 100.00 is not over it and
     * 100.01 is; a missing limit or a missing price gives false.
     */
    private fun isOverLimit(price: Money?) =
        torvoTorLimit != null && price != null && price > torvoTorLimit
}
