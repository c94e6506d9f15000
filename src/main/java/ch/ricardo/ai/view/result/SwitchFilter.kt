/*
 * A labelled, identified switch with an on/off state that defaults to false, and a typed data
 * payload.
 */
package ch.ricardo.ai.view.result

import ch.ricardo.shared.ui.model.TextModel
import com.squareup.moshi.JsonClass
import app.similar.LabeledFilter

@JsonClass(generateAdapter = true)
data class SwitchFilter<T>(
    val label: TextModel,
    override val id: String,
    val switchValue: Boolean = false,
    val dataValue: T,
) : LabeledFilter(label, id)
