package app.trade.ui

import ch.ricardo.shared.ui.model.TextModel

/**
 * The offer status banner of the product page: nothing, or a title with an optional text or link
 * below it and the checkout action it offers.
 */
sealed class TradeState {

    data object TradeStateIdle : TradeState()

    /** A banner that warns (outbid, lost). */
    data class TradeStateLoading(
        val message: TextModel,
        val action: ActionDescriptor?,
        val selected: CheckoutAction?,
    ) : TradeState()

    /** A banner that confirms (leading, won, bought, sold, offer received). */
    data class TradeStateWithAction(
        val message: TextModel,
        val action: ActionDescriptor?,
        val selected: CheckoutAction?,
    ) : TradeState()

    /** A banner that reports an end (expired, declined, unsold, open without offer). */
    data class TradeStateError(
        val message: TextModel,
        val action: ActionDescriptor?,
        val selected: CheckoutAction?,
    ) : TradeState()

    /** What stands under the banner's title: a plain text or a link. */
    sealed class ActionDescriptor {
        abstract val text: TextModel?

        data class TextAction(override val text: TextModel?) : ActionDescriptor()

        data class LinkAction(override val text: TextModel?) : ActionDescriptor()
    }

    /** What the banner's action starts. */
    enum class CheckoutAction {
        Relist,
        OpenOffer,
        MaxBid,
        MakeAnOffer,
    }
}
