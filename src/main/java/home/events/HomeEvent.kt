package home.events

/**
 * What the home view model asks the home screen to show or hide (HomeViewModel.uiEvents).
 */
abstract class HomeEvent
