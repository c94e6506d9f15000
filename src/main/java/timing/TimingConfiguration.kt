package timing

import java.time.ZonedDateTime

/**
 * When a listing starts, for how many days it runs, and whether it is put up again when it ends unsold (written from
 * its callers: the summary's default, the draft's save mapper and the listing request).
 */
data class TimingConfiguration(
    val startTime: ZonedDateTime,
    val daysDuration: Int,
    val automaticReactivation: Boolean,
)
