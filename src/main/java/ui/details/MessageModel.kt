/*
 * A title and subtitle pair; each defaults to TextModel.Empty.
 */
package ui.details

import ch.ricardo.shared.ui.model.TextModel

internal data class MessageModel(
    val title: TextModel = TextModel.Empty, val subtitle: TextModel = TextModel.Empty
)
