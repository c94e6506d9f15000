/*
 * Describes one boost option with identifiers, view labels, a Money price and its benefits.
 */
package boost

import money2.Currency as Money

data class BoostOption(
    val key: String,
    val name: String,
    val trackingPrefix: String,
    val viewLabel: String,
    val viewIncrease: String,
    val price: Money,
    val benefitLabel: String,
    val benefits: List<Benefit>,
)
