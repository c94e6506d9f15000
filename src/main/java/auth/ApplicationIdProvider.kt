package auth

/**
 * What ApplicationIdSourceImpl is built with; it declares no member.
 */
interface ApplicationIdProvider
