/*
 * Holds a single text message to display, as a TextModel.
 */
package app.ui.overlay

import ch.ricardo.shared.ui.model.TextModel

class MessageState(
    val message: TextModel
)
