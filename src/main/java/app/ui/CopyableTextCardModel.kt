/*
 * An immutable data holder that pairs an integer title with a TextModel of copyable text.
 */
package app.ui

import ch.ricardo.shared.ui.model.TextModel

data class CopyableTextCardModel(
    val title: Int,
    val copyableText: TextModel,
)
