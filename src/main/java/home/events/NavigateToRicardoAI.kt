/*
 * Declares a navigation event that carries no data and has a single shared instance.
 */
package home.events

data object NavigateToRicardoAI : NavigationEvent()
