/*
 * Passes downstream only values that are Progress, silently dropping nulls and any other type.
 */
package app.attribute

import kotlinx.coroutines.flow.FlowCollector
import app.listing3.ListingState.Progress

class FilteringCollector(
  private val collector: FlowCollector<Progress>
) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    if (value is Progress) {
      collector.emit(value)
    }
  }
}
