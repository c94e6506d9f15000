/*
 * Holds one login's tokens and optional expiry as a value object, and derives the HTTP
 * authorization header from the access token.
 */
package auth.session

import java.time.Instant

data class Credentials2(
    val accessToken: String,
    val identityToken: String,
    val refreshToken: String,
    val expireAt: Instant?,
) {
    /**
     * Computed once at construction: an access token "abc" gives "Bearer abc".
     */
    val authorizationHeader = "Bearer $accessToken"

    override fun toString(): String =
        "Credentials(accessToken=$accessToken, identityToken=$identityToken, refreshToken=$refreshToken, expireAt=$expireAt)"
}
