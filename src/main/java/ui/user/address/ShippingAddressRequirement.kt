/*
 * Base banner rule: a buyer or seller whose shipping address is domestic and unverified, with the
 * isTorvoTorAddressVerification flag on. Subclasses add product conditions after calling this
 * first.
 */
package ui.user.address

import ch.ricardo.shared.data.models.response.user.UserResponse
import app.featureflags.FeatureFlags
import app.user.mapping.UserRole
import app.user.mapping.toShippingAddress

open class ShippingAddressRequirement(
    private val remoteConfigManager: FeatureFlags
) : Requirement {
    override fun isSatisfiedBy(response: UserResponse?): Boolean {
        if (response == null) return false

        if (response.role !in listOf(UserRole.BUYER, UserRole.SELLER)) {
            return false
        }

        with(response.toShippingAddress()) {
            // A blank country counts as domestic: "" gives true, "CH" gives true, "DE" gives
            // false.
            val isDomestic = country.ifBlank { null }?.let { it == "CH" } ?: true
            return isDomestic && !isVerified && remoteConfigManager.isTorvoTorAddressVerification
        }
    }
}
