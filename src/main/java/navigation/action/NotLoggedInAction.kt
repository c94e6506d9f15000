/*
 * Singleton navigation action equal only to itself, printed as NotLoggedIn.
 */
package navigation.action


object NotLoggedInAction : UrlAction() {
    override fun equals(other: Any?): Boolean = other is NotLoggedInAction

    override fun hashCode(): Int = 2067385917

    override fun toString(): String = "NotLoggedIn"
}
