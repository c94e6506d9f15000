/*
 * Pairs a raw value of any type with the text displayed for it.
 */
package ch.ricardo.ai.view.result

import ch.ricardo.shared.ui.model.TextModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FilterValue<T>(
    val dataValue: T,
    val displayValue: TextModel,
)
