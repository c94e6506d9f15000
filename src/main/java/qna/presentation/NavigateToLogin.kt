/*
 * Navigation event that opens login, printed by its plain name.
 */
package qna.presentation

data object NavigateToLogin : NavigationEvent() {
    override fun toString(): String {
        return "NavigateToLogin"
    }
}
