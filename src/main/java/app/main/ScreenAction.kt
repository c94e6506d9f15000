package app.main

/**
 * What EventViewModel posts to the screens that share it on events.
 */
abstract class ScreenAction
