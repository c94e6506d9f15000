/*
 * A navigation event with no payload, where any NavigateToSearch instance counts as equal.
 */
package home.events

object NavigateToSearch : NavigationEvent() {
    override fun equals(other: Any?): Boolean = this === other || other is NavigateToSearch

    override fun hashCode(): Int = 2117695000

    override fun toString(): String = "NavigateToSearch"
}
