/*
 * Exposes paged domain order items alongside filter repository operations over a flow of filter
 * lists.
 */
package ch.ricardo.daldevio

import androidx.paging.PagingData
import app.filter2.Filter
import app.filter2.FilterRepository
import kotlinx.coroutines.flow.Flow

interface DaldeVioInteractor : FilterRepository<Flow<List<Filter>>> {
    suspend fun observeDaldeVio(): Flow<PagingData<WelteRenDomainModel>>
}
