package app.settings.push

import com.qxl.Client.R

/**
 * Keys are in seconds, so 24 * 60 * 60 = 86400 and 30 * 60 = 1800.
 */
object TimeIntervals {
    // Interval length in seconds mapped to the plural resource used to display it.
    val pluralsByInterval = mapOf(
        24 * 60 * 60 to R.plurals.Common_Hour,
        4 * 60 * 60 to R.plurals.Common_Hour,
        1 * 60 * 60 to R.plurals.Common_Hour,
        30 * 60 to R.plurals.Common_Minute,
        10 * 60 to R.plurals.Common_Minute,
        5 * 60 to R.plurals.Common_Minute,
    )
}
