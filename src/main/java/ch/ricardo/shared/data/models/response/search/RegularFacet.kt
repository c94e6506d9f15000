/*
 * Holds one facet: a name and a count for each of its string keys.
 */
package ch.ricardo.shared.data.models.response.search

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegularFacet(val name: String, val counts: Map<String, Int>)
