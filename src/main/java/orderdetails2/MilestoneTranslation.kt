/*
 * Holds optional resource ids for a step's title and description.
 */
package orderdetails2

data class MilestoneTranslation(
    val title: Int? = null,
    val description: Int? = null
)
