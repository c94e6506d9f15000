package app.jalvetor

/**
 * A state of the saved-sellers screen, held by JalveTorViewModel.state.
 */
sealed class JalveTorViewState
