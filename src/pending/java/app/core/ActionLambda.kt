/*
 * Packs several parameterless callbacks into one function object. The constructor fixes a target
 * and an integer kind, and each invoke casts the target to the type that kind expects and runs one
 * action on it. Kinds 0 to 2 are matched explicitly, and every other value falls through to the
 * QnA refresh.
 */
package app.core

import androidx.lifecycle.viewModelScope
import app.bidding.BidViewModel
import money2.QiMoneyConverter
import org.koin.core.parameter.parametersOf
import pricebreakdown.InitialBreakdownPrice
import pricebreakdown.PriceBreakdownType
import qna.presentation.QnAViewModel
import qna.presentation.RefreshQnaCoroutine
import app.base.compose.CoroutineViewModel
import androidx.navigation.NavController as u_2

/**
 * Shared implementation of several parameterless callbacks; [kind] selects which one runs on [target].
 */
class ActionLambda(
    private val target: Any,
    private val kind: Int
) : () -> Any? {

    /**
     * A target of the wrong type for its kind throws ClassCastException here rather than at
     * construction.
     */
    override fun invoke(): Any? =
        when (kind) {
            // Returns a Koin ParametersHolder wrapping the string, for use as injection
            // parameters.
            0 -> parametersOf(target as String)
            1 -> {
                (target as u_2).v()
                Unit
            }
            // A missing secured-transaction maximum price or fee is passed on as null, and the
            // initial shipping option is the delivery state's value at the moment of the call.
            2 -> {
                val vm = target as BidViewModel
                vm.priceBreakdownPresenterFactory.create(
                    type = PriceBreakdownType.AUCTION,
                    isMoneyGuarded = vm.args.securedTransaction.isMoneyGuarded,
                    securedTransactionMaxPrice = vm.args.securedTransaction
                        .securedTransactionMaxPrice
                        ?.let { QiMoneyConverter.convert(it.currency) },
                    initialBidBreakdownPrice = InitialBreakdownPrice(
                        bidAmount = QiMoneyConverter.convert(vm.currentBid),
                        securedTransactionFee = vm.args.securedTransaction
                            .securedTransactionFee
                            ?.money,
                        shippingOption = vm.selectedDeliveryState.value
                    ),
                    coroutineScope = vm.viewModelScope,
                    bidUiState = vm.bidState,
                    deliveryDisplayState = vm.selectedDeliveryState
                )
            }
            else -> {
                val viewModel = target as QnAViewModel
                CoroutineViewModel.launchInScope(
                    viewModel,
                    RefreshQnaCoroutine(viewModel, null)
                )
                Unit
            }
        }
}
