/*
 * Holds one translated text with required title and description and an optional subtitle.
 */
package ch.ricardo.data.models.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleTranslationResponse(val title: String, val subtitle: String?, val description: String)
