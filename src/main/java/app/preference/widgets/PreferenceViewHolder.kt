package app.preference.widgets

import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.theme.AppTheme
import app.theme.ProvideTheme

/**
 * View Holder that holds the a [ComposeView] that is later used to displays the content of
 * the preference item through composition.
 */
class PreferenceViewHolder(private val view: ComposeView) : RecyclerView.ViewHolder(view) {

    fun bind(
        preference: PreferenceUIModel,
        onPreferenceToggled: (prefKey: String, newStatus: Boolean) -> Unit,
        onOptionSelected: (prefKey: String, option: Int) -> Unit
    ) {
        // Each bind sets new content in the view's composition, which keeps its remembered state;
        // PreferenceItem keys that state on the preference. The theme is fixed to light.
        view.setContent {
            ProvideTheme(darkTheme = false) {
                PreferenceItem(
                    pref = preference,
                    onPreferenceToggled = onPreferenceToggled,
                    onOptionSelected = onOptionSelected
                )
            }
        }
    }
}
