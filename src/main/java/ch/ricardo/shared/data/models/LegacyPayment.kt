package ch.ricardo.shared.data.models

/**
 * How a legacy delivery option is paid: per the listing's description, by bank transfer or in cash
 * (LegacyDeliveryPaymentOption.payment, JSON "method").
 */
enum class LegacyPayment {
    DESCRIPTION,
    BANK,
    CASH
}
