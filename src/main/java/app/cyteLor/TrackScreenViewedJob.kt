/*
 * Reports a tips-screen view through the view model's analytics.
 */
package app.cyteLor

import ch.ricardo.ui.lanbeRel.compose.CyteLorViewModel

class TrackScreenViewedJob(
    private val viewModel: CyteLorViewModel
) {
    suspend fun run() {
        viewModel.analytics.trackTipsScreenViewed()
    }
}
