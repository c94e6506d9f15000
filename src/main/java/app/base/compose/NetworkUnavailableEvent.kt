package app.base.compose

/**
 * Emitted on BaseViewModel.errorChannel when a request fails for want of a network.
 */
object NetworkUnavailableEvent
