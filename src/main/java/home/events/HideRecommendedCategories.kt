/*
 * Singleton home event that makes the renderer hide the layout holding the recommended categories.
 */
package home.events

object HideRecommendedCategories : HomeEvent() {
    override fun equals(other: Any?): Boolean = this === other || other is HideRecommendedCategories

    override fun hashCode(): Int = 637172145

    override fun toString() = "HideRecommendedCategories"
}
