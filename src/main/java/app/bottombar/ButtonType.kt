package app.bottombar

/**
 * The listing form's bottom-bar button: contained (the default) or outlined (BottomBar draws one or the other).
 */
enum class ButtonType {
    ContainedButton,
    OutlinedButton,
}
