/*
 * Declares the remote lookups for similar articles, by a Base64-encoded image or by article id,
 * each taking an optional filter and returning a Result2.
 */
package app.filter

import app.common2.Result2
import recommendation.models.SimilarArticlesByIdDataModel
import recommendation.models.SimilarArticlesByImageDataModel

interface RecommendationsRepository {

    suspend fun fetchSimilarArticlesByImage(
        imageBase64: String,
        filter: FilterRequest?,
    ): Result2<SimilarArticlesByImageDataModel>

    suspend fun fetchSimilarArticlesById(
        id: String,
        filter: FilterRequest?,
    ): Result2<SimilarArticlesByIdDataModel>
}
