/*
 * Maps a search Refinement to a RefinementModel, choosing the type from its string and converting
 * each article through ArticleMapper.
 */
package search2

import ch.ricardo.shared.data.models.response.search.Refinement
import mapper.ArticleMapper

class RefinementMapperImpl(
    private val articleMapper: ArticleMapper,
) : RefinementMapper {

    override fun map(refinement: Refinement): RefinementModel {
        // Only the first changed value is kept, so an empty list leaves both oldValue and newValue
        // null.
        val changedValue = refinement.changedValues.firstOrNull()
        // "remove_filters" is checked before the key search, because that search would always pick
        // REMOVE_FILTERS over DROP_CATEGORY, as both share this key.
        val refinementType = when (refinement.type) {
            // A single changed "category_nr" value means the category is dropped
            "remove_filters" -> if (refinement.changedValues.size == 1 && refinement.changedValues.firstOrNull()?.name == "category_nr") {
                RefinementType.DROP_CATEGORY
            } else {
                RefinementType.REMOVE_FILTERS
            }
            else -> RefinementType.entries.find { it.key == refinement.type }
                ?: throw IllegalArgumentException("Unknown refinement type: ${refinement.type}")
        }

        return RefinementModel(
            type = refinementType,
            oldValue = changedValue?.oldValue,
            newValue = changedValue?.newValue,
            articles = refinement.articles.map { articleMapper.map(it) },
            totalCount = refinement.totalCount
        )
    }

}
