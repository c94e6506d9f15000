package response

/**
 * A response that the app can't read as the answer it asked for (CommonResultWrapper reports it).
 */
class UnexpectedResponseException(message: String? = null) : Exception(message)
