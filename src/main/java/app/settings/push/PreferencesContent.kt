/*
 * Loaded screen state holding the rows to show, empty by default.
 */
package app.settings.push

internal data class PreferencesContent(val pushPreferences: List<PushPreferenceItem> = listOf()) :
    PreferenceContentState() {
    override fun toString() = "Content(pushPreferences=$pushPreferences)"
}
