/*
 * Lazy list content that packs the timing form's twelve captured values into a TimingItemContent
 * and registers it with the scope as composable content. A new TimingItemContent is built on each
 * invocation from the values this instance was created with.
 */
package app.listing

import androidx.compose.runtime.MutableState
import java.time.LocalTime
import java.time.ZonedDateTime
import androidx.compose.runtime.internal.composableLambdaInstance

class LazyColumnContent(
    private val selectedDateMillis: Long?,
    private val startTime: LocalTime,
    private val duration: Int,
    private val startDateTime: ZonedDateTime?,
    private val automaticRelist: Boolean,
    private val showDatePicker: MutableState<Boolean>,
    private val showTimePicker: MutableState<Boolean>,
    private val expanded: MutableState<Boolean>,
    private val authorizedDurations: List<Int>,
    private val onDurationChange: (Int) -> Unit,
    private val boostEnabled: Boolean,
    private val onAutomaticRelistChange: (Boolean) -> Unit,
) : Function1<androidx.compose.foundation.lazy.LazyListScope, Unit> {
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyListScope) {
        // Arguments are positional and several share a type (three MutableState<Boolean>, two
        // Boolean flags), so they must stay in TimingItemContent's parameter order; a swap here
        // still compiles.
        val content = TimingItemContent(
            selectedDateMillis,
            startTime,
            duration,
            startDateTime,
            automaticRelist,
            showDatePicker,
            showTimePicker,
            expanded,
            authorizedDurations,
            onDurationChange,
            boostEnabled,
            onAutomaticRelistChange,
        )
        // Adds the whole timing form as a single lazy item
        androidx.compose.foundation.lazy.LazyListScope.a(scope, null, composableLambdaInstance(1674062830, true, content), 3)
    }
}
