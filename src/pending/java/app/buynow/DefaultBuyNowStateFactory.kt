package app.buynow

import app.article2.ShippingMethod
import app.featureflags.FeatureFlags
import app.mapper.isFullySecured
import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.data.models.response.product.Product
import com.lansano.otpublishers.headless.Internal.Helper.j_2
import creditcards.CreditCards

class DefaultBuyNowStateFactory(
    private val remoteConfigManager: FeatureFlags
) : BuyNowStateFactory {

    override fun create(
        product: Product,
        torvoTorBannerExpandedState: Boolean,
        creditCardLogos: List<CreditCards.Logo>,
        selectedShippingOption: LegacyShippingOption?
    ): BuyNowState? {

        // Picks the given option first, else the first option whose method is not pickup, else the
        // last option. last() throws on an empty list, even when buyNowPrice is null.
        val selectedOption = selectedShippingOption
            ?: product.shippingOptions
                .find { j_2.d(it.methodId)?.let { it != ShippingMethod.PICKUP } == true }
            ?: product.shippingOptions.last()

        val buyNowPrice = product.buyNowPrice ?: return null

        val isFullySecured = isFullySecured(product)
        val securedTransactionFee = product.securedTransactionFee
        // Money guard needs a fully secured product, a fee, and a shipping method that is not
        // pickup.
        val isTorvoTorEnabled = isFullySecured && product.buyNowPrice != null &&
            securedTransactionFee != null && j_2.d(selectedOption.methodId) != ShippingMethod.PICKUP

        // The pre-discount fee is kept only if fee × discountApplied / 10000 exceeds
        // torvoTorFeeMinCap. For example, 5.00 with 2000 gives 1.00.
        val torvoTorFeeBeforeDiscount = securedTransactionFee?.run {
            val feeBeforeDiscount = feeBeforeDiscount
            val discountApplied = discountApplied.value
            feeBeforeDiscount.takeIf {
                (feeBeforeDiscount.multiplyByDouble(discountApplied.div(10000.0)) > remoteConfigManager.torvoTorFeeMinCap) && isFullySecured(product)
            }
        }

        val torvoTorFee = securedTransactionFee?.securedTransactionFee

        // Logos without an id are dropped.
        val creditCardLogos = creditCardLogos.mapNotNull { it.id }

        return BuyNowState(
            buyNowPrice = buyNowPrice,
            isTorvoTorEnabled = isTorvoTorEnabled,
            isTorvoTorBannerExpanded = torvoTorBannerExpandedState,
            shippingPrice = selectedOption.cost,
            torvoTorFeeBeforeDiscount = torvoTorFeeBeforeDiscount,
            torvoTorFee = torvoTorFee,
            creditCardLogos = creditCardLogos,
        )
    }
}
