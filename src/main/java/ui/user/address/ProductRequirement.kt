/*
 * Shows the banner only when the shipping-address rule holds and the viewer is not the product's
 * seller.
 */
package ui.user.address

import ch.ricardo.shared.data.models.response.product.Product
import ch.ricardo.shared.data.models.response.user.UserResponse
import app.featureflags.FeatureFlags

open class ProductRequirement(
    remoteConfigManager: FeatureFlags,
    private val product: Product
) : ShippingAddressRequirement(remoteConfigManager) {
    override fun isSatisfiedBy(response: UserResponse?): Boolean {
        // A null response fails super first, so the seller comparison only runs with a user.
        return super.isSatisfiedBy(response) && product.seller.userId != response?.userId
    }
}
