/*
 * Content state holding the list rows to show, empty by default.
 */
package go

data class PreferencesContent(
    val emailPreferences: List<ListItem> = emptyList(),
) : ContentState() {

    override fun toString(): String = "Content(emailPreferences=$emailPreferences)"
}
