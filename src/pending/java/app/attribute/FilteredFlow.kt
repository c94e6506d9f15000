/*
 * Exposes any source flow as a Progress flow by collecting it through FilteringCollector, which
 * drops other values.
 */
package app.attribute

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.listing3.ListingState.Progress

class FilteredFlow(
  private val source: Flow<*>
) : Flow<Progress> {
  override suspend fun collect(collector: FlowCollector<Progress>) {
    source.collect(FilteringCollector(collector))
  }
}
