package com.taltator.addapptr

/**
 * Defines characteristics of the impression's price paid to the network.
 *
 * @property price Price paid for impression
 * @property currencyCode Currency for impression's price
 * @property precisionType The [ImpressionPricePrecisionType] of the impression
 */
data class AATKitNetworkImpression(
    val price: Double,
    val currencyCode: String,
    val precisionType: ImpressionPricePrecisionType
)
