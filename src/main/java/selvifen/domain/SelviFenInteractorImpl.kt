/*
 * Builds a paged stream of bought articles from the filters in an applied-filter store, and lets
 * callers set, reset or clear those filters. Order filters are mapped to stored options and saved.
 * Loading reads the stored options once, maps them to a query model, and wraps the loader's paging
 * source and remote mediator in a pager. Each page from that pager is mapped to domain models.
 */
package selvifen.domain

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import app.selvifen.BoughtArticleDomainModel
import app.selvifen.BoughtArticleMapper
import app.common2.Result2
import app.common2.getOrNull
import app.filter2.Filter
import app.filter2.Filter.Order as OrderFilter
import app.filter2.FilterLoader
import app.filters.FilterMapper
import appliedfilter.FilterOption
import appliedfilter.FilterRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import search.filter.FilterModel
import kotlin.reflect.KClass

class SelviFenInteractorImpl(
    private val selviFenRepository: FilterLoader,
    private val appliedFilterRepository: appliedfilter.FilterRepository,
    private val boughtArticleDomainMapper: BoughtArticleMapper,
    private val filterModelMapper: FilterMapper,
) : SelviFenInteractor
{
    // Passes on the applied-filter store's reset result unchanged.
    override suspend fun refresh(): Result2<Unit> {
        return appliedFilterRepository.resetFilters()
    }
    override suspend fun applyFilter(filter: OrderFilter): Result2<Unit> {
        return sortArticles(filter)

    }
    // Maps the domain order to a stored option and saves it, then reports success once the save
    // call returns.
    private suspend fun sortArticles(filter: OrderFilter): Result2<Unit> {
        val newFilter: FilterOption =
            (boughtArticleDomainMapper.toDataModel(filter))
        appliedFilterRepository.setFilter(newFilter)
        return Result2.Success(Unit)
    }

    override suspend fun loadSelviFen
                ():Flow<PagingData<BoughtArticleDomainModel>> {
                    // Takes one snapshot of the stored filters. The returned flow is built from
                    // that snapshot, so later filter changes apply only after calling this again.
                    val filter = appliedFilterRepository.observeFilters().value
        return fetchSelviFen(filterModelMapper.mapFilters(filter))
    }

    // Maps each emission of stored options element by element to domain filters, so collectors see
    // every later change.
    override fun getFilters(): Flow<List<Filter>> {
        return appliedFilterRepository.observeFilters().map { filterList ->
            filterList.map { boughtArticleDomainMapper.toDomainModel(it) }
        }
    }

    override suspend fun <T : Filter> updateFilter(
        filterClass: KClass<T>
    ): Result2<Unit> {
        // Resets the applied filter whose domain model is of the given class
        appliedFilterRepository
            .observeFilters().value.find {
                // Only the first stored option whose domain class matches is reset. If none
                // matches, nothing is saved and success is still returned.
                boughtArticleDomainMapper.toDomainModel(it)::class == filterClass
            }?.also {
                // Resetting saves a fresh option of the same kind: order goes back to ascending,
                // while user, search term and status get a null value.
                when (it) {
                    is FilterOption.Order -> appliedFilterRepository
                        .setFilter(
                            FilterOption.Order(
                                ascending = true
                            )
                        )

                    is FilterOption.User -> appliedFilterRepository
                        .setFilter(
                            FilterOption.User(
                                value = null
                            )
                        )

                    is FilterOption.SearchTerm -> appliedFilterRepository
                        .setFilter(
                            FilterOption.SearchTerm(
                                value = null
                            )
                        )

                    is FilterOption.Status -> appliedFilterRepository
                        .setFilter(
                            FilterOption.Status(
                                value = null
                            )
                        )
                }
            }
        return Result2.Success(Unit)
    }

    private suspend fun fetchSelviFen(
        filters: FilterModel
    ): Flow<PagingData<BoughtArticleDomainModel>> {
         val filteredPager =
            selviFenRepository.loadFilters(filters).getOrNull()?.let {
                Pager(
                    config = PagingConfig(20),
                    remoteMediator = it.remoteMediator,
                    pagingSourceFactory = it.pagingSource
                )
            }
                    ?: return emptyFlow()
        // Each page is mapped item by item through the article mapper.
        return filteredPager.flow.map { pagingData ->
                pagingData.map(boughtArticleDomainMapper::map)
            }
    }
}
