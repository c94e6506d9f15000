/*
 * Closed set of environments: Production, Debug, or Local with a host.
 */
package app.environment

sealed class Environment {

    data object Production : Environment()

    data class Local(
        val host: String = ""
    ) : Environment()

    object Debug : Environment()
}
