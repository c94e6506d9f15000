/*
 * A fixed set of four item conditions, each a singleton.
 */
package lanberel.condition

sealed interface ItemCondition {
    data object New : ItemCondition
    data object LikeNew : ItemCondition
    data object Used : ItemCondition
    data object Defective : ItemCondition
}
