/*
 * Maps each installment kind to its type string, and ONE_TIME has none.
 */
package app.payment

enum class InstallmentType(val type: String?) {
    ONE_TIME(type = null),
    REGULAR(type = "regular"),
    REVOLVING(type = "revolving")
}
