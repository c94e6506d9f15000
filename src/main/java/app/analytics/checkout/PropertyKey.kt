/*
 * Lists the property keys for checkout events as NamedKey singletons, each carrying its snake_case
 * name.
 */
package app.analytics.checkout

import app.analytics5.NamedKey

/**
 * Sealed and internal, so only the keys declared here exist and a when over them can be
 * exhaustive.
 */
internal sealed class PropertyKey(
    override val name: String
) : NamedKey {
    data object DeliveryType : PropertyKey("delivery_type")
    data object CheckoutStep : PropertyKey("checkout_step")
    data object CheckoutOption : PropertyKey("checkout_option")
    data object SuggestedPaymentMethod : PropertyKey("suggested_payment_method")
    data object AddressDeliveryStatus : PropertyKey("address_delivery_status")
    data object Revenue : PropertyKey("revenue")
    data object Quantity : PropertyKey("quantity")
    data object TransactionId : PropertyKey("transaction_id")
    data object DeliveryTypeChosen : PropertyKey("delivery_type_chosen")
}
