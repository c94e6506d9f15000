package marketing

import ch.ricardo.data.models.response.marketing.MarketingCampaignResponse
import kotlinx.coroutines.flow.Flow

/**
 * The current marketing campaign; [hash] is that of the campaign already held ("" for none).
 */
interface MarketingRepository {
    fun fetch(hash: String): Flow<MarketingCampaignResponse>
}
