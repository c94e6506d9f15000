package response

/**
 * A response the app can't read (a body of an unexpected shape); reported as an unknown service error.
 */
class UnexpectedResponseException(message: String? = null) : Exception(message)
