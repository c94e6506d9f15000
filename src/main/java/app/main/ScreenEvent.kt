package app.main

/**
 * What MainViewModel posts to MainActivity on uiEvents: update prompts, badges, notices.
 */
abstract class ScreenEvent
