/*
 * A filter repository whose filters arrive as a flow of lists, plus a suspending call that returns
 * paged bought articles.
 */
package selvifen.domain

import androidx.paging.PagingData
import app.selvifen.BoughtArticleDomainModel
import app.filter2.Filter
import app.filter2.FilterRepository
import kotlinx.coroutines.flow.Flow

interface SelviFenInteractor : FilterRepository<Flow<List<Filter>>> {
    suspend fun loadSelviFen(): Flow<PagingData<BoughtArticleDomainModel>>

}
