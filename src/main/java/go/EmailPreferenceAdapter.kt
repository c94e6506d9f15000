/*
 * Shows section headers and email preferences in one RecyclerView. Headers use an inflated title
 * binding, and preferences render through a ComposeView-backed holder. getItemViewType maps each
 * item to a ViewType ordinal, onCreateViewHolder switches on that ordinal, and onBindViewHolder
 * casts the item at the same position to fill the holder. Toggles and option picks from a holder
 * are wrapped into pairs keyed by the preference name and passed to the two constructor callbacks.
 */
package go

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.binding.SettingTitleBinding
import app.preference.widgets.PreferenceUIModel
import app.preference.widgets.PreferenceViewHolder
import app.settings.push.ViewType

class EmailPreferenceAdapter(
    private val onPreferenceEnabled: (preference: Pair<String, Boolean>) -> Unit,
    private val onOptionSelected: (option: Pair<String, Int>) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning a new list does not refresh the rows; ViewStateCollector calls
     * notifyDataSetChanged after it sets this.
     */
    var items: List<ListItem> = emptyList()

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // The when has no else, so ListItem has just these two subtypes.
        return when (items[position]) {
            is SectionHeader -> ViewType.HEADER.ordinal
            is PreferenceItem -> ViewType.PREFERENCE.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PreferenceViewHolder -> {
                // This cast holds because a PreferenceViewHolder is only created for the
                // PREFERENCE view type.
                val preference = (items[position] as PreferenceItem).emailPreference
                holder.bind(
                    PreferenceUIModel(
                        id = preference.name,
                        titleRes = preference.titleRes,
                        descriptionRes = preference.subtitleRes,
                        options = preference.options,
                        active = preference.isActive(),
                        selectedOption = preference.value
                    ),
                    { key, isActive -> onPreferenceEnabled(Pair(key, isActive)) },
                    { key, option -> onOptionSelected(Pair(key, option)) }
                )
            }
            is HeaderViewHolder -> {
                val header = (items[position] as SectionHeader)
                // The title string resource is resolved with the row's own context.
                holder.binding.label.text = holder.binding.root.context.getString(header.titleRes)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.HEADER.ordinal -> {
                val binding = SettingTitleBinding.inflate(LayoutInflater.from(parent.context), parent)
                HeaderViewHolder(binding)
            }
            ViewType.PREFERENCE.ordinal -> {
                val view = ComposeView(parent.context)
                PreferenceViewHolder(view)
            }
            else -> {
                // Reached only if getItemViewType returns an ordinal other than HEADER or
                // PREFERENCE.
                throw IllegalStateException("Invalid View Type for EmailPreferenceAdapter")
            }
        }
    }

    inner class HeaderViewHolder(
        val binding: SettingTitleBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
