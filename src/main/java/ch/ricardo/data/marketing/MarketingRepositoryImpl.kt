package ch.ricardo.data.marketing

import api.ApiService
import ch.ricardo.data.api.util.ApiErrorWrapper
import ch.ricardo.data.models.response.marketing.MarketingCampaignResponse
import marketing.MarketingRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class MarketingRepositoryImpl(
    private val apiService: ApiService
) : MarketingRepository {

    override fun fetch(hash: String): Flow<MarketingCampaignResponse> = flow {
        // A failed call reaches the collector as an exception, never as a value.
        emit(
            ApiErrorWrapper.wrapApiError {
                apiService.getCampaign(hash)
            }
        )
    }
}
