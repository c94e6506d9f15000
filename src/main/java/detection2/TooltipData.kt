/*
 * Holds two fixed lists of tooltip entries, built once when the object is first used, each entry
 * pairing a title and a subtitle string resource id.
 */
package detection2

import com.qxl.Client.R

internal object TooltipData {

    /**
     * Five general entries, numbered 1 to 5 in their resource names; a listIterator over this list
     * yields them in this order, so reordering the list reorders whatever walks it in sequence.
     */
    val tooltips: List<TooltipState> = listOf(
        TooltipState(
            titleRes = R.string.Ricardo_AI_Tooltip_1_Title,
            subtitleRes = R.string.Ricardo_AI_Tooltip_1_Subtitle,
        ),
        TooltipState(
            titleRes = R.string.Ricardo_AI_Tooltip_2_Title,
            subtitleRes = R.string.Ricardo_AI_Tooltip_2_Subtitle,
        ),
        TooltipState(
            titleRes = R.string.Ricardo_AI_Tooltip_3_Title,
            subtitleRes = R.string.Ricardo_AI_Tooltip_3_Subtitle,
        ),
        TooltipState(
            titleRes = R.string.Ricardo_AI_Tooltip_4_Title,
            subtitleRes = R.string.Ricardo_AI_Tooltip_4_Subtitle,
        ),
        TooltipState(
            titleRes = R.string.Ricardo_AI_Tooltip_5_Title,
            subtitleRes = R.string.Ricardo_AI_Tooltip_5_Subtitle,
        ),
    )

    /**
     * Four selling entries kept apart from the general list; like those, each names a title and a
     * subtitle resource whose numbers match.
     */
    val sellingTooltips: List<TooltipState> = listOf(
        TooltipState(
            titleRes = R.string.Ricardo_AI_Selling_Tooltip_1_Title,
            subtitleRes = R.string.Ricardo_AI_Selling_Tooltip_1_Subtitle,
        ),
        TooltipState(
            titleRes = R.string.Ricardo_AI_Selling_Tooltip_2_Title,
            subtitleRes = R.string.Ricardo_AI_Selling_Tooltip_2_Subtitle,
        ),
        TooltipState(
            titleRes = R.string.Ricardo_AI_Selling_Tooltip_3_Title,
            subtitleRes = R.string.Ricardo_AI_Selling_Tooltip_3_Subtitle,
        ),
        TooltipState(
            titleRes = R.string.Ricardo_AI_Selling_Tooltip_4_Title,
            subtitleRes = R.string.Ricardo_AI_Selling_Tooltip_4_Subtitle,
        ),
    )

}
