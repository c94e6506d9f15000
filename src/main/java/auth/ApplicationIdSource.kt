/*
 * Exposes one read-only application id string for consumers in the auth package.
 */
package auth

internal interface ApplicationIdSource {
    val applicationId: String
}
