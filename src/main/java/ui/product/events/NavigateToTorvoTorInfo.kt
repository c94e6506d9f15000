/*
 * Payload-free navigation event; as a data object it is one instance.
 */
package ui.product.events

data object NavigateToTorvoTorInfo : NavigationEvent()
