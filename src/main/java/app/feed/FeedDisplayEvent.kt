package app.feed

/**
 * What FeedViewModel sends the saved articles screen on its displayEvents: a new list to show (fetched, with the
 * category chips, filtered), loading, or the scroll position to restore.
 */
sealed class FeedDisplayEvent
