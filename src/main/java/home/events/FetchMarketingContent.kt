/*
 * Fetches marketing campaigns keyed by the hash of the current campaign, storing each emitted
 * campaign on the view model and launching the teaser display for it.
 */
package home.events

import ch.ricardo.data.models.response.marketing.MarketingCampaignResponse
import app.base.compose.launchWithDefaultHandler
import kotlinx.coroutines.flow.FlowCollector

class FetchMarketingContent(
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke() {
        // With no current campaign the hash falls back to an empty string.
        viewModel.marketingRepository
            .fetch(viewModel.marketingCampaign?.hash ?: "")
            .collect(MarketingContentCollector(viewModel))
    }

    class MarketingContentCollector(
        private val viewModel: HomeViewModel
    ) : FlowCollector<MarketingCampaignResponse> {
        override suspend fun emit(value: MarketingCampaignResponse) {
            viewModel.apply {
                marketingCampaign = value
                launchWithDefaultHandler {
                    ShowMarketingTeaserSuspend(viewModel).invoke()
                }
            }
        }
    }
}
