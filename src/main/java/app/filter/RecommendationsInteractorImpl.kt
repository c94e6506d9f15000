/*
 * Turns an image or an article id into similar-article results for the UI, acting as the
 * SearchRepository. Both searches send the chosen filters to RecommendationsRepository only when
 * some are selected. They then map each RecommendedArticle into a SimilarArticleState and rebuild
 * the filter state from the server's suggested filters merged with the current ones. Image
 * searches first compress the bitmap to JPEG at quality 90 and Base64-encode it, and repository
 * errors are passed on as Result.Error.
 */
package app.filter

import android.graphics.Bitmap
import android.net.Uri
import app.common2.Result
import java.io.ByteArrayOutputStream
import money2.formatAmount
import android.util.Base64
import app.common2.Result2
import app.similar.AttributeUIModel as AttributeUiModel
import app.similar.FilterState
import app.similar.LabeledFilter
import app.similar.RefinedResult
import app.similar.SimilarArticleState
import app.similar.SimilarResultsHolder
import com.qxl.Client.R
import money.Money
import recommendation.models.RecommendedArticle
import java.time.ZonedDateTime

internal class RecommendationsInteractorImpl(
    private val recommendationsRepository: RecommendationsRepository,
    private val imageManager: ImageSearchSource,
    private val filterMapper: FilterMapper,
) : SearchRepository {

    /**
     * A failed bitmap load, a null bitmap or zero compressed bytes all end the chain early and
     * return ImageReadError without calling the repository.
     */
    override suspend fun fetchSearchResults(imageUri: Uri, filters: List<LabeledFilter>): Result<SimilarResultsHolder> {
        // An unreadable or empty image cannot be searched for
        val result = (imageManager.fetchBitmapForEdit(imageUri) as? Result.Success)?.value
            ?.let { ByteArrayOutputStream().also { out -> it.compress(Bitmap.CompressFormat.JPEG, 90, out) }.toByteArray() }
            ?.takeIf { it.isNotEmpty() }
            ?.let { readBytes ->
                val encodedString = Base64.encodeToString(readBytes, Base64.DEFAULT)
                // With no filters selected, null is sent instead of a request built from an empty
                // list.
                val filterState = filterMapper.buildFilterRequest(filters).takeIf { filters.isNotEmpty() }
                recommendationsRepository.fetchSimilarArticlesByImage(encodedString, filterState)
            } ?: return Result.Error(ImageSearchError.ImageReadError)
        return when (result) {
            is Result2.Success -> Result.Success(
                SimilarResultsHolder(
                    result.data.articles.map { article -> article.mapArticle() },
                    FilterState(filterMapper.buildFilters(result.data.suggestedFilters, filters)),
                )
            )
            is Result2.Error -> Result.Error(result.error)
        }
    }

    override suspend fun searchByQuery(query: String, filters: List<LabeledFilter>): Result<RefinedResult> {
        val filterRequest = filterMapper.buildFilterRequest(filters).takeIf { filters.isNotEmpty() }
        // The query is sent as an article id, and the returned preview becomes the selected
        // article shown with its similar ones.
        return when (val result = recommendationsRepository.fetchSimilarArticlesById(query, filterRequest)) {
            is Result2.Success -> Result.Success(
                RefinedResult(
                    selectedArticle = result.data.articlePreview.mapArticle(),
                    similarArticles = ArrayList(result.data.articles.map { article -> article.mapArticle() }),
                    filterState = FilterState(filterMapper.buildFilters(result.data.suggestedFilters, filters)),
                )
            )
            is Result2.Error -> Result.Error(result.error)
        }
    }

    private fun RecommendedArticle.mapArticle(): SimilarArticleState {

        fun getAttribute(value: String?, stringRes: Int?) =
            value?.let { AttributeUiModel(it, stringRes) }

        // Treats cents as an unscaled value with two decimals, so 1250 cents becomes 12.50 before
        // formatting.
        fun Money.toUIFormat() = java.math.BigDecimal.valueOf(cents, 2).formatAmount()

        // A missing end date falls back to the current time as a string, and only size carries a
        // label resource. Brand, model or size become null when their value or mainAttributeValues
        // is absent.
        return SimilarArticleState(
            articleId = id,
            title = title,
            imageUrls = imageUrls,
            bidPrice = bidPrice?.toUIFormat(),
            bidCount = bidsCount,
            buyNowPrice = buyNowPrice?.toUIFormat(),
            endDate = endDate ?: ZonedDateTime.now().toString(),
            creationDate = creationDate,
            brand = getAttribute(mainAttributeValues?.brand, null),
            model = getAttribute(mainAttributeValues?.model, null),
            size = getAttribute(mainAttributeValues?.size, R.string.Article_Size),
        )
    }
}
