/*
 * Declares a navigation event with no payload whose equality and text come from its type.
 */
package accountActions

data object NavigateToAvatarUpload : NavigationEvent()
