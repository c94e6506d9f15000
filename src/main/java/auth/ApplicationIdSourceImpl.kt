/*
 * Implements the application id source by returning a constant string literal from its getter.
 */
package auth

internal class ApplicationIdSourceImpl(
    private val applicationIdProvider: ApplicationIdProvider
) : ApplicationIdSource {
    override val applicationId: String
        get() = "com.example.Client"
}
