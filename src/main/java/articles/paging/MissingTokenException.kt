package articles.paging

/**
 * Load error used when no session token is available.
 */
internal object MissingTokenException : Exception()
