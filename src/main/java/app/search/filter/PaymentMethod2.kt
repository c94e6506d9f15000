package app.search.filter

/**
 * Pairs each payment method with an integer filterCode; declaration order, not code order, sets
 * ordinals.
 */
enum class PaymentMethod2(val filterCode: Int) {
    CREDIT_CARD(1),
    BANK_TRANSFER(2),
    DESCRIPTION(64),
    CASH(4)
}
