/*
 * Composable lambda that renders TimingPicker from sixteen captured values plus two flag words,
 * taking the Composer from p1. Every argument is passed by name, so the constructor's order need
 * not match TimingPicker's. Both flag words go through b_2.e on each call, with bit 0 forced on
 * only for changedFlags.
 */
package app.listing

import d3.b_2
import androidx.compose.runtime.Composer
import java.time.LocalTime
import java.time.ZonedDateTime

class TimingPickerContent(
    private val selectedDateMillis: Long?,
    private val startDateTime: ZonedDateTime?,
    private val startTime: LocalTime,
    private val duration: Int,
    private val automaticRelist: Boolean,
    private val authorizedDurations: List<Int>,
    private val showReactivation: Boolean,
    private val boostEnabled: Boolean,
    private val onAutomaticRelistChange: (Boolean) -> Unit,
    private val onDurationChange: (Int) -> Unit,
    private val onStartDateChange: (Long?) -> Unit,
    private val onTimeChange: (LocalTime) -> Unit,
    private val onAction: (() -> Unit)?,
    private val selectableDates: j2.ea_2,
    private val onValidateTiming: () -> Unit,
    private val showError: Boolean,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        // p2 is type-checked as Int but otherwise unused.
        p2 as Int
        // selectableDates is cast to RelistSelectableDates, so any other ea_2 implementation
        // throws ClassCastException here.
        TimingPicker(
            selectedDateMillis = selectedDateMillis,
            startDateTime = startDateTime,
            startTime = startTime,
            duration = duration,
            automaticRelist = automaticRelist,
            authorizedDurations = authorizedDurations,
            showReactivation = showReactivation,
            boostEnabled = boostEnabled,
            onAutomaticRelistChange = onAutomaticRelistChange,
            onDurationChange = onDurationChange,
            onStartDateChange = onStartDateChange,
            onTimeChange = onTimeChange,
            onAction = onAction,
            selectableDates = (selectableDates as RelistSelectableDates),
            onValidateTiming = onValidateTiming,
            showError = showError,
            composer = composer,
            changedFlags = (b_2.e(changedFlags or 1)),
            defaultFlags = (b_2.e(defaultFlags)),
        )
        return Unit
    }
}
