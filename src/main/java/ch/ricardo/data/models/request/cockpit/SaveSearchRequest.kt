/*
 * Wraps a SearchParams object, which Moshi reads and writes under the params key.
 */
package ch.ricardo.data.models.request.cockpit

import ch.ricardo.shared.data.models.request.search.SearchParams
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveSearchRequest(
  @Json(name = "params") val params: SearchParams,
)
