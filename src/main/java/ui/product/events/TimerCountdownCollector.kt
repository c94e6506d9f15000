/*
 * Renders each timer tick into the product time row: it formats the tick's end date as a
 * countdown, shows the text with an optional tint and reveals the divider. It then anchors the
 * end-date title after the divider.
 */
package ui.product.events

import androidx.constraintlayout.widget.ConstraintLayout
import ch.ricardo.ui.product.ProductFragment
import kotlinx.coroutines.flow.FlowCollector
import ui.helpers.show

class TimerCountdownCollector(
    private val productFragment: ProductFragment
) : FlowCollector<ProductTimerTick> {
    override suspend fun emit(value: ProductTimerTick) {
        // Ticks that arrive while the binding is null are dropped silently.
        val timeBinding = productFragment.timeBinding ?: return
        val formatted = app.time2.TimeFormatter.formatCountdown(
            value.endDate,
            productFragment.requireContext()
        )
        val text = formatted.timeFormatted
        // With blank countdown text, the subtitle, divider and title anchoring are left untouched,
        // but the container below is still shown.
        if (!text.isBlank()) {
            val timeCountdown = timeBinding.subtitleText
            formatted.color?.let { tint ->
                if (!productFragment.endDateExtended) {
                    timeBinding.iconImage.setColorFilter(tint)
                    timeCountdown.setTextColor(tint)
                }
            }
            timeCountdown.text = text
            timeCountdown.show()

            val timeSeparator = timeBinding.divider
            timeSeparator.show()

            // Anchor the end date to the separator once the countdown is shown
            val endDate = timeBinding.titleText
            val endDateLayoutParams = endDate.layoutParams as ConstraintLayout.LayoutParams
            endDateLayoutParams.startToEnd = timeSeparator.id
            endDate.layoutParams = endDateLayoutParams
        }

        // Shown on every non-dropped tick, whatever the countdown text.
        val remainingTimeContainer = timeBinding.contentLayout
        remainingTimeContainer.show()
    }
}
