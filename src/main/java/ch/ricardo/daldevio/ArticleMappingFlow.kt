/*
 * A cold Flow that re-emits each list from the upstream flow, with every FilterOption turned into
 * a Filter by the interactor's domain mapper. Nothing runs until collect is called, and each
 * collect collects the upstream again. Item order is kept, and an empty list is emitted as an
 * empty list.
 */
package ch.ricardo.daldevio

import app.filter2.Filter
import appliedfilter.FilterOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ArticleMappingFlow(private val upStream: Flow<List<FilterOption>>, private val interactor: DaldeVioInteractorImpl): Flow<List<Filter>> {
    override suspend fun collect(collector: FlowCollector<List<Filter>>) {
        upStream.collect {
            collector.emit(it.map { item -> interactor.welteRenDomainMapper.toDomainModel(item) })
        }
    }
}
