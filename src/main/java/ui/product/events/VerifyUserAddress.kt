/*
 * Navigation event with no payload; every use refers to the same singleton.
 */
package ui.product.events

data object VerifyUserAddress : NavigationEvent()
