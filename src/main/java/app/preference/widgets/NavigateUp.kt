/*
 * A single navigation event that carries no data; as a data object it prints as its name.
 */
package app.preference.widgets

data object NavigateUp : NavigationEvent()
