package app.callbacks2

/**
 * The look of a LoadingButton (primary, secondary, outline...): LoadingButton.applyState gives each its text
 * appearance, background and tint.
 */
sealed class LoadingButtonStyle
