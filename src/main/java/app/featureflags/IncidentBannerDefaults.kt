/*
 * Fallback incident banner map, with the banner switched off for all modules.
 */
package app.featureflags

object IncidentBannerDefaults {
    val defaults = mapOf("all" to false)
}
