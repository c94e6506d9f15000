/*
 * Pairs a benefit name with a flag saying whether it is enabled.
 */
package boost2

data class BenefitUiModel(
    val name: String,
    val enabled: Boolean,
)
