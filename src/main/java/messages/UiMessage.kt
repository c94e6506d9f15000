package messages

/**
 * A message that a screen shows in a snackbar: an error or an information text, or Empty (a snackbar with no text).
 */
sealed class UiMessage {
    data class Error(val message: String) : UiMessage()

    data class Info(val message: String) : UiMessage()

    object Empty : UiMessage()
}
