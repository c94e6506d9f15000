package app.filters

import app.common2.Result2
import app.filter2.CountRepository
import app.filter2.FilterStatusSource
import appliedfilter.FilterOption
import appliedfilter.FilterRepository
import orders.OrderStatusDomainModel

/**
 * The counts are those for the applied filters; a status the screen doesn't know is left out. Selecting a
 * status applies it to the screen's filters (the empty status of "all" clears it).
 */
class StatusFilterInteractorImpl(
    private val countRepository: CountRepository,
    private val appliedFilterRepository: FilterRepository,
    private val filterModelMapper: FilterMapper,
    private val statusParser: (String) -> FilterStatusSource?,
) : StatusFilterInteractor {

    override suspend fun getStatuses(): Result2<List<OrderStatusDomainModel>> {
        val filterModel = filterModelMapper.mapFilters(appliedFilterRepository.observeFilters().value)
        return when (val result = countRepository.loadCounts(filterModel)) {
            is Result2.Success -> Result2.Success(
                result.data.mapNotNull { (status, amount) ->
                    statusParser(status)?.let { OrderStatusDomainModel(it, amount) }
                },
            )
            is Result2.Error -> result
        }
    }

    override suspend fun select(status: OrderStatusDomainModel) {
        appliedFilterRepository.setFilter(FilterOption.Status(status.status.status.ifEmpty { null }))
    }
}
