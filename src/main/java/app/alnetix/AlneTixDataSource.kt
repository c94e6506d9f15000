package app.alnetix

import ch.ricardo.myricardo.common.data.network.networkmodels.BuyerFilters
import search.filter.FilterModel

/**
 * Interface to get buyer filter data
 */
interface AlneTixDataSource {

    /**
     * Get filters from the data source
     *
     * @param defaultFilters default filters to get results based
     */
    suspend fun fetchFilters(defaultFilters: FilterModel, userId: String): BuyerFilters?
}
