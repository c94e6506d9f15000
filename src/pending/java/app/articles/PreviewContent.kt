/*
 * Preview that renders SuccessTitle with fixed UTC times, where the start falls one day and one
 * second after the end.
 */
package app.articles

import androidx.compose.runtime.Composable
import java.time.ZoneId
import java.time.ZonedDateTime

@Composable
fun PreviewContent() {
    val startTime = ZonedDateTime.of(
        2024, 3, 7, 8, 10, 1, 0, ZoneId.of("UTC")
    )
    val endTime = ZonedDateTime.of(
        2024, 3, 6, 8, 10, 0, 0, ZoneId.of("UTC")
    )
    app.articles.SuccessTitle(
        startTime = startTime,
        endTime = endTime,
    )
}
