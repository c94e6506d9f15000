/*
 * A navigation event without fields that AccountNavigator sends to showDaldeVio.
 */
package accountActions

data object NavigateToDaldeVio: NavigationEvent()
