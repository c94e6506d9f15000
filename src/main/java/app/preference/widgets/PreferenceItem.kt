/*
 * Renders one preference as a switch row, with an optional row of interval chips under it, and
 * reports changes upward through two callbacks keyed by the preference id. The switch and the
 * chips each keep local state that is reset whenever a new model arrives. That state is updated
 * before each callback fires. While the switch is off, the chips stay visible but are disabled,
 * and none of them shows as selected.
 */
package app.preference.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import app.ui2.PlaceholderBox
import app.ui2.pluralString
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PreferenceItem(
    pref: PreferenceUIModel,
    onPreferenceToggled: (String, Boolean) -> Unit,
    onOptionSelected: (String, Int) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(horizontal = AppTheme.dimensions.spacings.extraLarge)
    ) {
        // Seeded from pref.active, again for each new model (a recycled row bound to another
        // preference). Toggling updates it at once, so the chips below enable or disable without
        // waiting for a new model.
        var active by remember(pref) { mutableStateOf(pref.active) }

        val title = stringResource(pref.titleRes)
        // Null when the model has no description resource, so the switch gets no summary.
        val description = pref.descriptionRes?.let { stringResource(it) }

        // The local flag is set before the caller is told, so the chips below follow the switch
        // even if the caller never sends a new model.
        SwitchPreference(
            text = title,
            summary = description,
            iconRes = null,
            isEnabled = active,
            onCheckedChange = { isActive ->
                active = isActive
                onPreferenceToggled(pref.id, isActive)
            },
            modifier = Modifier.padding(end = AppTheme.dimensions.spacings.medium)
        )

        // A null or empty option list draws no chip row at all.
        pref.options?.takeIf { it.isNotEmpty() }?.let { options ->
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = AppTheme.dimensions.spacings.medium),
                horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.large),
                verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.large)
            ) {
                // Local selection, seeded from each new model's pref.selectedOption, so the tapped
                // chip shows as selected before the caller reacts.
                var selectedOption by remember(pref) { mutableStateOf(pref.selectedOption) }

                options.forEach { (key, resId) ->
                    val isSelected = selectedOption == key && active

                    // Keys are read as seconds: 7200 gives 2 and 3600 gives 1 in hours, while 1800
                    // gives 30 in minutes. Integer division drops remainders, so 5400 gives 1 and
                    // any key under 60 gives 0.
                    val interval = when {
                        key >= 3600 -> key / 60 / 60 // hours
                        else -> key / 60 // minutes
                    }

                    // The interval is passed both as the plural count and as the format argument.
                    FilterChip(
                        label = { Text(pluralString(resId, interval, interval)) },
                        selected = isSelected,
                        enabled = active,
                        onClick = { selectedOption = key; onOptionSelected(pref.id, key) }
                    )
                }
            }
        }

        PlaceholderBox()
    }
}
