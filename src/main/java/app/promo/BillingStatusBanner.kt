package app.promo

import ch.ricardo.shared.data.models.BillingStatus

/**
 * The user's fees are overdue: the home screen shows the fees reminder for this billing status.
 */
data class BillingStatusBanner(val billingStatus: BillingStatus) : HomeBanner()
