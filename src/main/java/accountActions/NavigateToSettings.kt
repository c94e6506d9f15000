/*
 * A navigation event without fields that AccountNavigator sends to showSettings.
 */
package accountActions

data object NavigateToSettings : NavigationEvent()
