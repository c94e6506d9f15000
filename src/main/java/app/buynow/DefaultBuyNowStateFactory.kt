/*
 * Builds a BuyNowState from a product by first settling on a shipping option, then deriving the
 * secured-transaction flag and both fees from the product's secured transaction fee data. The
 * minimum cap for showing the pre-discount fee comes from the injected feature flags, so the
 * result depends on remote configuration. Null is returned when the product has no shipping option
 * or no buy-now price.
 */
package app.buynow

import app.article2.ShippingMethod
import app.featureflags.FeatureFlags
import app.mapper.isFullySecured
import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.data.models.response.product.Product
import app.payment.CreditCardLogo

class DefaultBuyNowStateFactory(
    private val remoteConfigManager: FeatureFlags
) : BuyNowStateFactory {

    override fun create(
        product: Product,
        torvoTorBannerExpandedState: Boolean,
        creditCardLogos: List<CreditCardLogo>,
        selectedShippingOption: LegacyShippingOption?
    ): BuyNowState? {

        // Picks the given option first, else the first option whose method is not pickup, else the
        // last option. With no option at all, null is returned.
        val selectedOption = selectedShippingOption
            ?: product.shippingOptions
                .find { option -> ShippingMethod.values().firstOrNull { it.filterCode == option.methodId }?.let { it != ShippingMethod.PICKUP } == true }
            ?: product.shippingOptions.lastOrNull()
            ?: return null

        // A product without a buy-now price yields no state, even when a shipping option was
        // found.
        val buyNowPrice = product.buyNowPrice ?: return null

        val isFullySecured = product.isFullySecured()
        val securedTransactionFee = product.securedTransactionFee
        // The flag needs full security, fee data and a non-pickup method; a method id that matches
        // no ShippingMethod gives null here and so counts as not pickup.
        val isTorvoTorEnabled = isFullySecured && product.buyNowPrice != null &&
            securedTransactionFee != null && ShippingMethod.values().firstOrNull { it.filterCode == selectedOption.methodId } != ShippingMethod.PICKUP

        // The pre-discount fee is kept only if fee × discountApplied / 10000 exceeds
        // torvoTorFeeMinCap. For example, 5.00 with 2000 gives 1.00.
        val torvoTorFeeBeforeDiscount = securedTransactionFee?.run {
            val feeBeforeDiscount = feeBeforeDiscount
            // This value is divided by 10000 below, so 2000 becomes a factor of 0.2.
            val discountApplied = discountApplied.discountPerTenThousand
            // Without fee data this stays null; it is also dropped when the product is not fully
            // secured.
            feeBeforeDiscount.takeIf {
                (feeBeforeDiscount.multiplyByDouble(discountApplied.div(10000.0)) > remoteConfigManager.torvoTorFeeMinCap) && product.isFullySecured()
            }
        }

        // The discounted fee is passed on whatever isTorvoTorEnabled is, so it can be non-null
        // while the flag is false.
        val torvoTorFee = securedTransactionFee?.securedTransactionFee

        // Logos without an icon resource are dropped rather than passed on as nulls.
        val creditCardLogos = creditCardLogos.mapNotNull { it.iconRes }

        // Shipping price always comes from the chosen option's cost, including the last-option
        // fallback, which may be pickup.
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
