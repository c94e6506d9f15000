/*
 * Function that copies its argument with one field replaced by value. switchCase chooses the
 * field: 0 for Credentials, 1 for ShippingAddress, and anything else for AttributeViewState.
 */
package app.webview

import attribute.presentation.AttributeViewState

class MappingFunction(
    private val value: String,
    private val switchCase: Int,
) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        // The argument must match the case's type or the cast throws; a null argument throws too.
        when (switchCase) {
            0 -> {
                val credentials = (it as auth.session.Credentials)
                // Only accessToken changes; the other fields are passed their current values.
                return credentials.copy(
                    accessToken = value,
                    identityToken = credentials.identityToken,
                    refreshToken = credentials.refreshToken,
                    expireAt = credentials.expireAt
                )
            }

            1 -> {
                val shippingAddress = it as app.address.ShippingAddress
                return shippingAddress.copy(streetNumber = value)
            }

            else -> {
                val attributeViewState = it as AttributeViewState
                return attributeViewState.copy(productTypeName = value)
            }
        }

    }
}
