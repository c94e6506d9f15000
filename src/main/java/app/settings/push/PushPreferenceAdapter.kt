/*
 * Shows a flat list of header and preference rows, inflating a view-binding layout for headers and
 * hosting preferences in a ComposeView. Each preference is mapped to a PreferenceUIModel on bind,
 * and its toggles or option picks reach the two constructor callbacks as key-value pairs.
 * Assigning the preferences list triggers no refresh, so the caller must notify the adapter after
 * replacing it.
 */
package app.settings.push

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.binding.SettingTitleBinding
import app.preference.widgets.PreferenceUIModel
import app.preference.widgets.PreferenceViewHolder

class PushPreferenceAdapter(
    preferenceEnabledListener: (Pair<String, Boolean>) -> Unit,
    optionSelectedListener: (Pair<String, Int>) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val onPreferenceEnabled = preferenceEnabledListener
    private val onOptionSelected = optionSelectedListener

    /**
     * getItemCount, getItemViewType and both bind branches index this list directly.
     */
    var preferences: List<PushPreferenceItem> = emptyList()

    override fun getItemCount(): Int = preferences.size
    /**
     * The when has no else branch, so adding a new PushPreferenceItem subtype will not compile
     * until it is mapped here; the enum ordinals must also match the branches in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int =
        when (preferences[position]) {
            is HeaderItem -> ViewType.HEADER.ordinal
            is PreferenceItem -> ViewType.PREFERENCE.ordinal
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                // This cast holds because the holder's type was chosen by getItemViewType for this
                // same position.
                val item = preferences[position] as HeaderItem
                holder.binding.label.text = holder.binding.root.context.getString(item.titleRes)
            }

            is PreferenceViewHolder -> {
                val item = preferences[position] as PreferenceItem
                holder.bind(
                    preference = PreferenceUIModel(
                        id = item.pushPreference.key,
                        titleRes = item.pushPreference.titleRes,
                        descriptionRes = item.pushPreference.iconRes,
                        options = item.pushPreference.options,
                        active = item.pushPreference.isActive,
                        selectedOption = item.pushPreference.selectedOption
                    ),
                    onPreferenceToggled = { key, isEnabled ->
                        onPreferenceEnabled.invoke(Pair(key, isEnabled))
                    },
                    onOptionSelected = { key, optionIndex ->
                        onOptionSelected.invoke(Pair(key, optionIndex))
                    }
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = when (viewType) {
            ViewType.HEADER.ordinal -> {
                val binding = SettingTitleBinding.inflate(LayoutInflater.from(parent.context), parent)
                // The lateinit binding is assigned immediately after construction, before
                // onBindViewHolder can read it.
                HeaderViewHolder(binding.root).apply {
                    this.binding = binding
                }
            }

            ViewType.PREFERENCE.ordinal ->
                PreferenceViewHolder(ComposeView(parent.context))

            else -> error("Invalid View Type for PushPreferenceAdapter")
        }

        return viewHolder
    }

    private class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var binding: SettingTitleBinding
    }
}
