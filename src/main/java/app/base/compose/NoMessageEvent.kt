package app.base.compose

/**
 * Emitted on BaseViewModel.errorChannel for a NoMessageIoException (a failure with no text to show).
 */
object NoMessageEvent
