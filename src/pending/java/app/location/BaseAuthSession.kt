package app.location

import authclient.AuthenticationClient
import jwt.JwtDecoder

/**
 * Base class for an authentication session.
 */
abstract class BaseAuthSession(
    authenticationClient: AuthenticationClient,
    storage: SessionStorage,
    jwtDecoder: JwtDecoder,
) {
    @JvmField
    val authClient: AuthenticationClient = authenticationClient

    @JvmField
    val storage: Storage = storage

    /**
     * Each session builds its own GeoHelper, but the location manager and context live in the
     * companion, so all instances share them.
     */
    @JvmField
    val geoHelper: GeoHelper = GeoHelper()

    /**
     * Checks this expiration time, in milliseconds, against the current time plus a threshold.
     *
     * @param thresholdInSeconds Threshold in seconds added to the current time
     * @return `true` if this value is positive and not later than the current time plus the threshold
     */
    fun Long.isNotExpired(thresholdInSeconds: Long): Boolean =
        this > 0 && this <= thresholdInSeconds * 1_000 + System.currentTimeMillis()
}
