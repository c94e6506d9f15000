/*
 * List row wrapping one push preference for the settings adapter.
 */
package app.settings.push

data class PreferenceItem(
    val pushPreference: PushPreference
) : PushPreferenceItem() {

    override fun toString(): String = "Preference(pushPreference=$pushPreference)"
}
