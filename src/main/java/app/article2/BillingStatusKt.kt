package app.article2

import ch.ricardo.shared.data.models.BillingStatus

/**
 * Checks if the specified billing status is anything other than open.
 *
 * @return `true` if the billing status is not open, `false` otherwise.
 */
fun BillingStatus.isNotOpen(): Boolean {
    // DUE, REMINDED, WARNED, BLOCKED and COLLECTION all return true.
    return status != BillingState.OPEN
}
