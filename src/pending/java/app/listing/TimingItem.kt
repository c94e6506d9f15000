/*
 * Builds a listing's timing form: a title, tappable start date, start time and duration fields, an
 * end-date line worked out by the caller, and, when relisting is enabled, a switch row with an
 * info text. Tapping a field never edits a value. It only sets the matching MutableState flag to
 * true for whatever observes that flag. All values are read-only constructor parameters, and
 * changes go back only through onDurationChange and onBoostChange, so showing new values needs a
 * new TimingItem.
 */
package app.listing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import java.time.LocalTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale
import com.qxl.Client.R

/**
 * Keeps no state of its own apart from the three shared picker flags, which it sets to true but
 * never resets.
 */
class TimingItem(
    val startMillis: Long?,
    val startTime: LocalTime,
    val duration: Int,
    val endTime: ZonedDateTime?,
    val relistingEnabled: Boolean,
    val startDatePicker: MutableState<Boolean>,
    val startTimePicker: MutableState<Boolean>,
    val durationPicker: MutableState<Boolean>,
    val durationOptions: List<Int>,
    val onDurationChange: (Int) -> Unit,
    val boostEnabled: Boolean,
    val onBoostChange: (Boolean) -> Unit
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Content() {
        Row(Modifier.fillMaxWidth()) {
            Text(
                stringResource(R.string.LanbeRel_Timing_ScreenTitle),
                modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.large),
                style = MaterialTheme.typography.headlineSmall
            )
        }

        val localizedStartTitle = stringResource(R.string.LanbeRel_Timing_StartDate)
        // A null startMillis leaves the date label null instead of a placeholder; passing false
        // asks for the visible text rather than the content-description form.
        val localizedStartDate = startMillis?.let {
            DatePickerDefaults.dateFormatter().formatDate(it, Locale.getDefault(), false)
        }
        // remember keeps one lambda instance across recompositions, so TimingField gets a stable
        // callback.
        val onStartDateClick = remember { { startDatePicker.value = true } }
        TimingField(onStartDateClick, localizedStartTitle, localizedStartDate, Icons.Filled.CalendarToday)

        val localizedStartTimeTitle = stringResource(R.string.LanbeRel_Timing_StartTime)
        // The SHORT style follows the default locale, so 14:30 may appear as "2:30 PM" or as
        // "14:30".
        val localizedStartTime = startTime.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
        val onStartTimeClick = remember { { startTimePicker.value = true } }
        TimingField(onStartTimeClick, localizedStartTimeTitle, localizedStartTime, Icons.Filled.AccessTime)

        val durationIcon = e2.o_2.a()
        val localizedDurationTitle = stringResource(R.string.LanbeRel_Timing_Duration)
        // duration both picks the plural form and fills in the number, so durations of 1 and 7 can
        // get different wordings, each with its own number inserted.
        val localizedDurationLabel = pluralStringResource(
            R.plurals.LanbeRel_Timing_Duration_Filled, duration, duration
        )
        val onDurationClick = remember { { durationPicker.value = true } }
        // DurationMenu is passed as TimingField's trailing content and gets the same
        // durationPicker flag, so it can react to the flag this click sets.
        TimingField(onDurationClick, localizedDurationTitle, localizedDurationLabel, durationIcon) {
            DurationMenu(duration, durationOptions, onDurationChange, durationPicker)
        }

        // A missing endTime turns both the time and the date into "-", so the label still gets its
        // two format arguments.
        val localizedEndTime = endTime?.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)) ?: "-"
        val localizedEndDate = endTime?.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)) ?: "-"
        val localizedEndLabel = stringResource(
            R.string.LanbeRel_Timing_EndDate_Filled, localizedEndDate, localizedEndTime
        )
        Text(
            localizedEndLabel,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )

        // relistingEnabled only decides whether this row and the info text appear; the switch
        // itself shows boostEnabled and reports changes through onBoostChange.
        if (relistingEnabled) {
            Row(
                Modifier
                    .padding(top = AppTheme.dimensions.paddings.large, end = AppTheme.dimensions.spacings.small)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(stringResource(R.string.LanbeRel_Timing_AutomaticRelisting),
                    modifier = Modifier.padding(end = 24.dp),
                    style = MaterialTheme.typography.titleMedium
                )
                // The switch is composed inside a nested AppTheme called with false, so it uses
                // whatever that theme provides rather than the enclosing theme.
                AppTheme(false) {
                    BoostSwitchContent(checked = boostEnabled, onCheckedChange = onBoostChange)
                }
            }
            Text(
                stringResource(R.string.LanbeRel_Timing_BoostInfo),
                modifier = Modifier.padding(top = AppTheme.dimensions.spacings.medium),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
