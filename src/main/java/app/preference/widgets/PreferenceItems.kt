/*
 * Renders settings rows in Compose. SwitchPreference and TextPreference both delegate to the
 * private PreferenceRow. PreferenceRow lays out an optional leading icon, a title with an optional
 * summary and, for the switch kind only, one trailing control. SwitchPreference maps its flags
 * onto PreferenceRow's parameters and builds the row-tap callback, so tapping a selectable switch
 * row requests the opposite of the current switch value.
 */
package app.preference.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.iconTint
import app.theme.AppColors

/**
 * Shared row layout. The whole row is clickable only when isSelectable is true, and at most one
 * trailing control appears: an info button, a progress spinner or a switch, chosen by type and the
 * flags.
 */
@Composable
private fun PreferenceRow(
    modifier:Modifier,
    title: String,
    summary: String?,
    iconRes: Int?,
    type: PreferenceInputKind,
    isChecked: Boolean = true,
    isEnabled: Boolean = false,
    isSelectable: Boolean = true,
    isDependent: Boolean = false,
    isSwitch: Boolean = false,
    onCheckedChange: (Boolean) -> Unit = {},
    onClick: () -> Unit,
    onLongClick: () -> Unit = {},
) {
    Row(
        modifier = modifier
            .defaultMinSize(minHeight = 64.dp)
            .fillMaxWidth()
            .clickable(enabled = isSelectable, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (iconRes != null) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = AppTheme.dimensions.spacings.medium, end = AppTheme.dimensions.spacings.medium)
                    .size(AppTheme.dimensions.sizes.iconSize),
                tint = MaterialTheme.colorScheme.iconTint()
            )
        }

        // Weight 1 gives the text column all the width left after the icon and trailing control,
        // so the control stays at the end. The title is cut to one ellipsized line, while the
        // summary may wrap.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = AppTheme.dimensions.spacings.medium)
        ) {
            Text(
                text = title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Medium)
            )
            if (summary != null) {
                Text(
                    text = summary,
                    color = AppColors.grayDark,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }

        // Text-kind rows get no trailing control at all.
        if (type == PreferenceInputKind.Switch) {
            Box(contentAlignment = Alignment.Center) {
                // isSwitch is checked first, so it wins over isDependent. The info button forwards
                // taps to onLongClick instead of toggling.
                if (isSwitch) {
                    IconButton(
                        onClick = onLongClick,
                        modifier = Modifier
                            .padding(end = AppTheme.dimensions.spacings.medium)
                            .size(AppTheme.dimensions.sizes.iconSize)
                    ) {
                        Icon(imageVector = Icons.Outlined.Info, contentDescription = null)
                    }
                } else if (isDependent) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .padding(end = AppTheme.dimensions.spacings.medium)
                            .size(AppTheme.dimensions.sizes.iconSize),
                        color = MaterialTheme.colorScheme.primary
                    )
                } else {
                    // The switch shows isEnabled as its on state and uses isChecked as its
                    // interactive flag. So isChecked false greys the switch out without changing
                    // its position.
                    Switch(
                        checked = isEnabled,
                        onCheckedChange = onCheckedChange,
                        modifier = Modifier.padding(end = AppTheme.dimensions.spacings.medium),
                        enabled = isChecked,
                        colors = SwitchDefaults.colors(checkedTrackColor = MaterialTheme.colorScheme.primary)
                    )
                }
            }
        }
    }
}


/**
 * Its flags are passed on shifted: its isSelectable reaches PreferenceRow as isDependent, which
 * shows the spinner, and its isDependent becomes isSwitch, which shows the info button that calls
 * onClick. For example, isDependent true with isSelectable false shows the info button and leaves
 * the row unclickable.
 */
@Composable
internal fun SwitchPreference(
    modifier:Modifier = Modifier,
    text: String,
    summary: String?,
    iconRes: Int?,
    isChecked: Boolean = true,
    isEnabled: Boolean,
    isSelectable: Boolean = false,
    isDependent: Boolean = false,
    onCheckedChange: (Boolean) -> Unit = {},
    onClick: () -> Unit = {}
) {
    // The row-tap lambda is remembered with onCheckedChange and isEnabled as keys, so it is
    // rebuilt whenever the value flips. With isEnabled false, a tap calls onCheckedChange(true);
    // after the caller updates isEnabled, the next tap sends false. Without that key, the cached
    // lambda would keep sending the first value.
    PreferenceRow(
        modifier = modifier,
        title = text,
        summary = summary,
        iconRes = iconRes,
        type = PreferenceInputKind.Switch,
        isChecked = isChecked,
        isEnabled = isEnabled,
        // the row only toggles while the switch itself is shown and enabled
        isSelectable = isChecked && !isSelectable && !isDependent,
        isDependent = isSelectable,
        isSwitch = isDependent,
        onCheckedChange = onCheckedChange,
        onClick = remember(onCheckedChange,isEnabled){
            { onCheckedChange(!isEnabled) }
        },
        onLongClick = onClick
    )
}

/**
 * Plain row with no trailing control. PreferenceRow's default isSelectable of true keeps the whole
 * row clickable, and taps go to onClick.
 */
@Composable
internal fun TextPreference(
    modifier:Modifier = Modifier,
    text: String,
    summary: String? = null,
    iconRes: Int?,
    onClick: () -> Unit = {}
) {
    PreferenceRow(
        modifier = modifier,
        title = text,
        summary = summary,
        iconRes = iconRes,
        type = PreferenceInputKind.Text,
        onClick = onClick
    )
}
