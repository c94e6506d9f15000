/*
 * Singleton navigation action equal only to itself, printed as Home.
 */
package navigation.action


object HomeAction : UrlAction() {
    override fun equals(other: Any?): Boolean = other is HomeAction

    override fun hashCode(): Int = -1734769092

    override fun toString(): String = "Home"
}
