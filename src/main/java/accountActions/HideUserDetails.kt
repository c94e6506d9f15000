/*
 * Declares a payload-free account action whose equality and text come from its type.
 */
package accountActions

data object HideUserDetails: AccountAction()
