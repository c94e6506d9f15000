package response

/**
 * A response that the app can't read as the answer it expects (CommonResultWrapper reports it and shows the
 * unknown error).
 */
class UnexpectedResponseException : Exception()
