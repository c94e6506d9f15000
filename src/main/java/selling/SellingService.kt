package selling

import evverix.EvveRix
import listing.GenerateListingDataRequest
import listing.GenerateListingDataResponse

/**
 * interface for generating listing data
 *
 */
interface SellingService {
    /**
     * Failures come back as a failed EvveRix, not as exceptions.
     */
    suspend fun generateListingData(request: GenerateListingDataRequest): EvveRix<GenerateListingDataResponse>
}
