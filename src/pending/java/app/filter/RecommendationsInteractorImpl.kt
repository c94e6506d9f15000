package app.filter

import android.net.Uri
import android.util.Base64
import app.common2.Result2
import app.similar.AttributeUiModel
import app.similar.FilterState
import app.similar.LabeledFilter
import app.similar.RefinedResult
import app.similar.SimilarArticleState
import app.similar.SimilarResultsHolder
import com.qxl.Client.R
import money2.Currency as Money
import price.Price
import recommendation.models.RecommendedArticle
import java.time.ZonedDateTime

/**
 * Builds image and ID similarity results by calling the repository, then maps its data models into
 * UI state.
 */
internal class RecommendationsInteractorImpl(
    private val recommendationsRepository: RecommendationsRepository,
    private val imageManager: ImageSearchSource,
    private val filterMapper: FilterMapper,
) : SearchRepository {

    override suspend fun getSimilarArticlesByImage(uri: Uri, filters: List<LabeledFilter>): Result2<SimilarResultsHolder> {
        // An unreadable or empty image cannot be searched for
        val result = imageManager.fetchBitmapForEdit(uri)
            ?.takeIf { it.isNotEmpty() }
            ?.let { readBytes ->
                val encodedString = Base64.encodeToString(readBytes, Base64.DEFAULT)
                // A null filter request is sent when no filters are chosen, so the repository only
                // gets a request for a non-empty list.
                val filterState = with(filterMapper) { filters.buildFilterRequest() }.takeIf { filters.isNotEmpty() }
                recommendationsRepository.fetchSimilarArticlesByImage(encodedString, filterState)
            } ?: return Result2.Error(ImageSearchError.ImageReadError)
        // Repository errors pass through unchanged. Only success data is remapped.
        return when (result) {
            is Result2.Success -> Result2.Success(
                SimilarResultsHolder(
                    result.data.articles.map { article -> article.mapArticle() },
                    FilterState(filterMapper.mapSuggestedFilters(result.data.suggestedFilters, filters)),
                )
            )
            is Result2.Error -> result
        }
    }

    override suspend fun getSimilarArticlesById(query: String, filters: List<LabeledFilter>): Result2<RefinedResult> {
        // Same rule as the image search: an empty filter list becomes a null request.
        val filterRequest = with(filterMapper) { filters.buildFilterRequest() }.takeIf { filters.isNotEmpty() }
        return when (val result = recommendationsRepository.fetchSimilarArticlesById(query, filterRequest)) {
            is Result2.Success -> Result2.Success(
                RefinedResult(
                    originArticle = result.data.articlePreview.mapArticle(),
                    similarArticles = result.data.articles.map { article -> article.mapArticle() },
                    filters = FilterState(filterMapper.mapSuggestedFilters(result.data.suggestedFilters, filters)),
                )
            )
            is Result2.Error -> result
        }
    }

    private fun RecommendedArticle.mapArticle(): SimilarArticleState {

        fun getAttribute(value: String?, stringRes: Int?) =
            value?.let { AttributeUiModel(it, stringRes) }

        // Converts through Price so both bid and buy-now amounts share one display format.
        fun Money.toUIFormat() = Price.from(amount).format()

        return SimilarArticleState(
            articleId = articleId,
            title = title,
            imageUrls = imageUrls,
            bidPrice = bidPrice?.toUIFormat(),
            bids = bidsCount,
            buyNowPrice = buyNowPrice?.toUIFormat(),
            endsAt = endDate ?: ZonedDateTime.now().toString(),
            creationDate = creationDate,
            mainAttribute = getAttribute(mainAttributeValues?.primary, null),
            mainAttribute2 = getAttribute(mainAttributeValues?.secondary, null),
            mainAttribute3 = getAttribute(mainAttributeValues?.size, R.string.Article_Size),
        )
    }
}
