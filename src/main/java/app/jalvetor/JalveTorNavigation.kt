package app.jalvetor

/**
 * A navigation out of the saved-sellers screen (JalveTorViewModel.sellersState).
 */
sealed class JalveTorNavigation
