/*
 * Holds display-ready text for one boost option, plus its list of benefit entries.
 */
package boost2

data class BoostUiModel(
    val key: String,
    val name: String,
    val trackingPrefix: String,
    val viewLabel: String,
    val viewIncrease: String,
    val price: String,
    val benefitLabel: String,
    val benefits: ArrayList<BenefitUiModel>,
)
