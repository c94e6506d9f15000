/*
 * Builds the next snapshot for a progress state, reusing the previous suggestion metadata when
 * title and productType2 are unchanged, otherwise fetching it through the interactor.
 */
package app.attribute

import app.listing3.ListingState.Progress

class AttributesFlowCombiner(
  private val interactor: AttributeInteractorImpl
) {
  suspend operator fun invoke(
    snapshot: ListingAndSuggestionMetaData?,
    progress: Progress
  ): ListingAndSuggestionMetaData {
    // A null snapshot falls through to a fetch.
    return ListingAndSuggestionMetaData(progress,
                                        snapshot?.lanbeRel
                                          ?.takeIf { it.title == progress.title && it.productType2 == progress.productType2 }
                                          ?.let { snapshot?.suggestionMetaData }
                                          ?: interactor.getSuggestionMetaData(progress))
  }
}
