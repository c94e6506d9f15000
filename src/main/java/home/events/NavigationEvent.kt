package home.events

/**
 * Where the home view model asks the home screen to go (HomeViewModel.articleRequests).
 */
abstract class NavigationEvent
