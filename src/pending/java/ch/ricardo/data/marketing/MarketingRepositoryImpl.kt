package ch.ricardo.data.marketing

import api.ApiService
import ch.ricardo.data.api.util.ApiErrorWrapper
import ch.ricardo.data.models.response.marketing.MarketingCampaignResponse
import marketing.MarketingRepository
import result.ApiResult
import result.ApiResultSuccess

class MarketingRepositoryImpl(
    private val apiService: ApiService
) : MarketingRepository {

    override suspend fun getCampaign(hash: String): ApiResult<MarketingCampaignResponse> {
        // Only ever builds ApiResultSuccess, so a failed call reaches callers as an exception,
        // never as a failure result.
        return ApiResultSuccess(
            ApiErrorWrapper.wrapApiError {
                apiService.getCampaign(hash)
            }
        )
    }
}
