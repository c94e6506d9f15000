/*
 * Starts one concurrent fetch per enum parent with child attributes whose chosen value the
 * progress state does not yet hold, and returns all fetched attributes as one list.
 */
package app.attribute

import attribute.AttributeDefinition.EnumAttribute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import app.listing3.ListingState.Progress

/** Fetch attributes dependencies */
class FetchDependentAttributesValuesFunction(
  private val dependencies: Map<String, Set<String>>,
  private val attributes: Map<String, Attribute>,
  private val interactor: AttributeInteractorImpl,
  private val state: Progress,
  private val label: String
) {
  suspend operator fun invoke(scope: CoroutineScope): List<Attribute> {
    val deferreds = mutableListOf<Deferred<List<Attribute>>>()
    dependencies.forEach { (id, parentsValues) ->
      attributes[id]?.definition?.let { parent ->
        if (parent is EnumAttribute) {
          if (parent.childAttributeIds.isNotEmpty()) {
            // Only the first value of each set is used, and an empty set makes first() throw.
            parentsValues.first().let { value ->
              if (state.attributes2[parent.enumId]?.contains(value) != true) {
                deferreds.add(scope.async { DependentAttributeFetcher(interactor, parent, label, value)() })
              }
            }
          }
        }
      }
    }
    // Waits for all fetches and concatenates their lists in dependency order.
    return deferreds.awaitAll().flatten()
  }
}
