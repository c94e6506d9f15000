/*
 * Shared set of codes that Adyen3DS2ComponentParams exposes as its device parameter block list.
 */
package app.adyen.checkout

internal object ComponentDefaults {
    val blockList = setOf("A005")
}
