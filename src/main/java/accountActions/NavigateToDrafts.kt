/*
 * A NavigationEvent singleton with no payload, asking for the drafts screen.
 */
package accountActions

data object NavigateToDrafts : NavigationEvent()
