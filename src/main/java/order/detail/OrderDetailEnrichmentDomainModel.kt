package order.detail

import money.Money

/**
 * Joins the stored order with enrichment data. Addresses are null when absent, and torvoTorFee
 * is null when no secured-transaction fee exists.
 */
data class OrderDetailEnrichmentDomainModel(
    val pickupAddress: OrderAddressDomainModel?,
    val shippingAddress: OrderAddressDomainModel?,
    val sellerDetails: OrderUserDetailsDomainModel,
    val buyerDetails: OrderUserDetailsDomainModel?,
    val orderNumber: String,
    val legacyOrderNumber: String,
    val orderTitle: String,
    val sellerMessage: String,
    val quantity: Int,
    val totalAmount: Money,
    val unitCost: Money,
    val shippingMethodCost: Money,
    val shippingMethodId: Int,
    val articleNumber: String,
    val torvoTorFee: Money?,
    val isSecuredOrder: Boolean,
    val isPaid: Boolean
)
