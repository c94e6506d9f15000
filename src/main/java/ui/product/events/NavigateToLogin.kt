/*
 * Navigation event with no payload that leads to the login screen.
 */
package ui.product.events

data object NavigateToLogin : NavigationEvent()
