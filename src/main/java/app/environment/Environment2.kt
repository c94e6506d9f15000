package app.environment

/**
 * Closed set of environments, so a `when` over it needs no else branch.
 */
sealed class Environment2 {

    data object Production : Environment2()

    data class Local(
        val host: String = ""
    ) : Environment2()

    object Debug : Environment2()
}
