/*
 * Holds a build flavour name, with a fixed default value.
 */
package app.common2

data class BuildFlavour (
    val flavour: String = "remoteFmaProduction"
)
