package validation

/**
 * The characters a refresh token may hold (URL-safe and Base64 characters); ResponseInterceptor reports a token with
 * any other character before sending it.
 */
val refreshTokenRegex = Regex("[A-Za-z0-9._~+/=-]+")
