/*
 * Builds a paged stream of domain order items from the applied filters, and lets callers change
 * those filters. The applied-filter repository holds the filters, and every mutating method writes
 * to it. observeDaldeVio reads the repository's current value once, turns it into a FilterModel,
 * and asks the FilterLoader for a paging source and a remote mediator. Because filters are read
 * only at call time, observeDaldeVio must be called again after a filter change to page with the
 * new filters.
 */
package ch.ricardo.daldevio

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import appliedfilter.FilterOption
import appliedfilter.FilterRepository as AppliedFilterRepository
import app.common2.Result2
import app.common2.getOrNull
import app.filter2.Filter
import app.filter2.FilterLoader
import app.filters.FilterMapper
import app.order.db.OrderDataModel
import search.filter.FilterModel
import app.welteren.WelteRenMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlin.reflect.KClass

class DaldeVioInteractorImpl(
    private val daldeVioRepository: FilterLoader,
    private val appliedFilterRepository: AppliedFilterRepository,
    internal val welteRenDomainMapper: WelteRenMapper,
    private val filterModelMapper: FilterMapper,
) : DaldeVioInteractor {
    override suspend fun observeDaldeVio(): Flow<PagingData<WelteRenDomainModel>> {
        val filters = appliedFilterRepository.observeFilters().value
        return fetchDaldeVio(filterModelMapper.mapFilters(filters))
    }

    /**
     * Clears the applied filters by delegating to resetFilters and returns its result unchanged.
     */
    override suspend fun refresh(): Result2<Unit> =
        appliedFilterRepository.resetFilters()

    override suspend fun applyFilter(filterOption: Filter.Order): Result2<Unit> {
        return applyAction(filterOption)
    }

    /**
     * The returned flow wraps the repository's live filter flow together with this interactor, so
     * it follows filter changes instead of holding a snapshot.
     */
    override fun getFilters(): Flow<List<Filter>> {
        val filters = appliedFilterRepository.observeFilters()
        return ArticleMappingFlow(filters, this)
    }

    /**
     * Clears one kind of filter: it finds the first applied filter whose domain model has the
     * requested class and overwrites it with an empty option of the same kind. It returns Success
     * even when no applied filter matched, so callers cannot tell whether anything changed.
     */
    override suspend fun <T : Filter> updateFilter(filterClazz: KClass<T>): Result2<Unit> {
        val filterModels = appliedFilterRepository.observeFilters().value
        val filter = filterModels.firstOrNull {
            welteRenDomainMapper.toDomainModel(it)::class == filterClazz
        }
        if (filter != null) {
            // Order resets to its default constructor arguments, while the other options reset by
            // setting their value to null.
            val baseFilter = when (filter) {
                is FilterOption.User -> FilterOption.User(value = null)
                is FilterOption.Order -> FilterOption.Order()
                is FilterOption.SearchTerm -> FilterOption.SearchTerm(value = null)
                is FilterOption.Status -> FilterOption.Status(value = null)
            }
            appliedFilterRepository.setFilter(baseFilter)
        }
        return Result2.Success(Unit)
    }

    private suspend fun applyAction(
        orderFilter: Filter.Order,
    ): Result2<Unit> {
        // The domain filter is converted to its data model before storing, because setFilter takes
        // the data model type.
        val filter = welteRenDomainMapper.toDataModel(orderFilter)
        appliedFilterRepository.setFilter(filter)
        return Result2.Success(Unit)
    }

    private suspend fun fetchDaldeVio(
        filterModel: FilterModel,
    ): Flow<PagingData<WelteRenDomainModel>> {
        // Any load failure becomes null through getOrNull, and the caller then gets an empty flow
        // with no error reported.
        val data = daldeVioRepository.loadFilters(filterModel).getOrNull()
        if (data == null)
            return emptyFlow()
        // Pages hold 20 items, and both the remote mediator and the paging source factory come
        // from the loaded result.
        val pager: Pager<Long, OrderDataModel> = Pager(
            config = PagingConfig(pageSize = 20),
            remoteMediator = data.remoteMediator,
            pagingSourceFactory = data.pagingSource
        )
        return pager
            .flow
            .map { pagingData ->
                pagingData.map(welteRenDomainMapper::toArticle)
            }
    }
}
