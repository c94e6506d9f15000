package bankpayment.domain

import money2.Currency as Money

/** The payment slip of a bank transfer: where to pay (IBAN, beneficiary), how much, and the payment's purpose. */
data class RedSlipInfo(
    val iban: String,
    val beneficiary: String,
    val amount: Money,
    val purpose: String,
)
