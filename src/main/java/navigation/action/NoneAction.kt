/*
 * Singleton navigation action equal only to itself, printed as None.
 */
package navigation.action


object NoneAction : UrlAction() {
    override fun equals(other: Any?): Boolean = other is NoneAction

    override fun hashCode(): Int = -1734590315

    override fun toString(): String = "None"
}
