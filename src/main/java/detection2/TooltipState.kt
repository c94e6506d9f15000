/*
 * A tooltip's title and subtitle, given as string resource IDs.
 */
package detection2

import androidx.annotation.StringRes

internal data class TooltipState(
    @StringRes
    val titleRes: Int,
    @StringRes
    val subtitleRes: Int,
)
