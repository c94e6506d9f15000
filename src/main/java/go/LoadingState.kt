package go

/**
 * Data to represent a loading state
 */
object LoadingState : ContentState()
