package app.attribute

import app.common2.Result
import kotlinx.coroutines.flow.FlowCollector

/** flatMapLatest transform: collects the repository attributes of the listing into the given [FlowCollector] */
class FlatMapLatestCollector(
  private val interactor: AttributeInteractorImpl
) {
  suspend operator fun invoke(
    collector: FlowCollector<Result<List<AttributeWithValues>>>,
    snapshot: ListingAndSuggestionMetaData
  ) {
    // A missing productType2 queries with an empty key. This suspends while the repository flow
    // emits, mapping each value against this snapshot.
    interactor.repository.observeAttributes(snapshot.lanbeRel.productType2?.key ?: "", snapshot.suggestionMetaData)
      .collect(AttributeMapCollector(collector, interactor, snapshot))
  }
}
