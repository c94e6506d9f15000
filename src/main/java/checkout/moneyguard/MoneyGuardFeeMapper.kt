package checkout.moneyguard

import app.checkout.ui.TorvoTorFee
import app.checkout.ui.TorvoTorFeeDiscount
import ch.ricardo.checkout.common.data.order.SecuredTransactionFeeResponse

/**
 * Maps the buyer protection fee of the checkout's answer to the fee the article's total adds; no fee maps to none.
 */
interface MoneyGuardFeeMapper {
    fun map(fee: SecuredTransactionFeeResponse?): TorvoTorFee?
}

class MoneyGuardFeeMapperImpl : MoneyGuardFeeMapper {
    override fun map(fee: SecuredTransactionFeeResponse?): TorvoTorFee? = fee?.let {
        TorvoTorFee(it.securedTransactionFee, TorvoTorFeeDiscount(it.feeBeforeDiscount, it.discountApplied.discountPertenthousand / 100))
    }
}
