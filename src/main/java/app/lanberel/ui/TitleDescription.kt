/*
 * Pairs a title with a description that may be null.
 */
package app.lanberel.ui

import ch.ricardo.shared.ui.model.TextModel

internal data class TitleDescription(val title: TextModel, val description: TextModel?)
