/*
 * Adds product pricing conditions on top of the inherited seller, shipping-address and flag
 * checks.
 */
package ui.user.address

import ch.ricardo.shared.data.models.response.product.Product
import ch.ricardo.shared.data.models.response.user.UserResponse
import app.featureflags.FeatureFlags
import app.mapper.isFullySecured
import app.mapper.isSecuredPriceReached

class ProductAddressRequirement(
    remoteConfigManager: FeatureFlags,
    private val product: Product
) : ProductRequirement(remoteConfigManager, product) {
    override fun isSatisfiedBy(response: UserResponse?): Boolean {
        return super.isSatisfiedBy(response) && product.run {
            // Since && binds tighter than ||, a reached secured price is enough on its own;
            // otherwise the product needs full securing, a buy-now price and a fee.
            this.isSecuredPriceReached() ||
                this.isFullySecured() &&
                buyNowPrice != null &&
                securedTransactionFee != null
        }
    }
}
