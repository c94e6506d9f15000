package app.feed

/**
 * A navigation out of the saved articles screen, sent by FeedViewModel on navigationEvents.
 */
sealed class FeedNavigationEvent
