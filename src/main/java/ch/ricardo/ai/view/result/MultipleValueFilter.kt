/*
 * Describes a filter by key and label, offering possible values of type T and tracking the
 * selected ones, which start empty. The label is also passed up as the LabeledFilter title.
 */
package ch.ricardo.ai.view.result

import ch.ricardo.shared.ui.model.TextModel
import app.similar.LabeledFilter
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MultipleValueFilter<T>(
    override val id: String,
    val key: String,
    val label: TextModel,
    val isMultiSelect: Boolean,
    val possibleValues: List<FilterValue<T>>,
    val selectedValues: List<FilterValue<T>> = emptyList(),
) : LabeledFilter(
    title = label,
    id = id,
)
