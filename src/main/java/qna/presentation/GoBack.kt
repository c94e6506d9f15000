/*
 * Navigation event for going back, printed by its plain name.
 */
package qna.presentation

data object GoBack : NavigationEvent() {
    override fun toString(): String {
        return "GoBack"
    }
}
