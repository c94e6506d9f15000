/*
 * Emits the campaign's first teaser as a UI event; emits nothing when any link is null or there
 * are no teasers.
 */
package home.events

class ShowMarketingTeaserSuspend(private val viewModel: HomeViewModel) {
    suspend operator fun invoke() {
        viewModel.marketingCampaign?.campaign?.teasers?.firstOrNull()?.let {
            viewModel.uiEvents.tryEmit(ShowMarketingTeaser(it))
        }
    }
}
