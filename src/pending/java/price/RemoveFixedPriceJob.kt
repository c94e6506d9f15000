/*
 * Reports to step analytics that the fixed price was removed.
 */
package price

import app.selling.analytics.StepAnalytics

internal class RemoveFixedPriceJob(
    private val analytics: StepAnalytics
) {
    suspend operator fun invoke() {
        analytics.trackFixedPriceRemoved()
    }
}
