/*
 * Declares how a search response Refinement is turned into a RefinementModel.
 */
package search2

import ch.ricardo.shared.data.models.response.search.Refinement

interface RefinementMapper {
    fun map(refinement: Refinement): RefinementModel
}
