package ch.ricardo.ui.account.settings.notifications

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import ch.ricardo.util.ui.extensions.dispatchDiffUpdates
import ch.ricardo.util.ui.extensions.inflate
import com.qxl.Client.R
import kotlinx.android.synthetic.main.item_notification_preference.view.*
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Adapter managing notification preferences.
 *
 * @param onPreferenceUpdated A lambda function to be invoked when the user toggles a preference.
 */
class NotificationsAdapter (
    private val onPreferenceUpdated: (NotificationPreference) -> Unit
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list triggers PreferencesDelegate, which dispatches diff updates; two
     * entries count as unchanged only when both key and isEnabled match.
     */
    var preferences: List<NotificationPreference> by PreferencesDelegate(listOf(), this)

    override fun getItemCount() = preferences.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only holders of this adapter's ViewHolder type are bound; any other holder is left as it
        // is.
        if (holder is ViewHolder) {
            val preference = preferences[position]
            holder.view.notificationTitle.text = holder.view.context.getString(preference.titleRes)
            holder.view.notificationSwitch.setOnCheckedChangeListener(null)
            holder.view.notificationSwitch.isChecked = preference.isEnabled

            // A new listener is attached on every bind so that a recycled row reports toggles for
            // the preference now at this position, not the one it showed before.
            holder.view.notificationSwitch
                .setOnCheckedChangeListener(PreferenceSwitchListener(holder, preference))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(parent.inflate(R.layout.item_notification_preference, false))

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    /**
     * A delegate determining when and which diff updates to dispatch when preferences list changes.
     */
    private class PreferencesDelegate(initialValue: List<NotificationPreference>,
                                      private val adapter: NotificationsAdapter
    ) : ObservableProperty<List<NotificationPreference>>(initialValue) {

        /** Dispatches diff updates when a new list of preferences is assigned. */
        override fun afterChange(
            property: KProperty<*>,
            oldValue: List<NotificationPreference>,
            newValue: List<NotificationPreference>
        ) = adapter.dispatchDiffUpdates(oldValue, newValue) { old, new ->
                old.key == new.key && old.isEnabled == new.isEnabled
        }
    }

    /**
     * Switch listener notifying through a callback when the user toggles a preference.
     */
    private inner class PreferenceSwitchListener(private val holder: ViewHolder,
                                                 private val preference: NotificationPreference
    ) : CompoundButton.OnCheckedChangeListener {
        /** Propagates the preference changes through the callback. */
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            // The preference object is changed in place, so the entry in preferences already holds
            // the new value when the callback runs.
            preference.isEnabled = isChecked
            onPreferenceUpdated.invoke(preference)
        }
    }
}
