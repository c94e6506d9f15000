/*
 * Draws one user row as a clickable label. The label text is the username, with the part matching
 * the current query set in a separate font weight. The description is the user's daldeVio as a
 * string. A click calls the select callback with this user and then the completion callback.
 */
package filter.searchuser

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.ui2.ToggleRows
import g4.z_2
import typography.TypographyLocal

class SuggestionItemRenderer(
    private val suggestions: List<UserUiModel>,
    private val onSuggestionClick: (UserUiModel) -> Unit,
    private val onComplete: () -> Unit,
    private val inputState: MutableState<String>,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(lazyItemScope: LazyItemScope, index: Int, composer: Composer, param: Int) {
        val modifier = lazyItemScope.c(Modifier)
        // The index comes from the lazy list, whose count is this list's size.
        val user = suggestions[index]
        val query = inputState.value
        val fullText = user.username
        // The part of the name that matches the query gets its own font weight.
        val annotatedText = buildAnnotatedString {
            val baseWeight = TypographyLocal.current.body.fontWeight
            val baseFontSize = TypographyLocal.current.body.fontSize
            // A name is split only when the query is shorter than it and occurs in it, ignoring
            // case. For example, name "Annabel" with query "nab" gives startIndex 2 and endIndex
            // 5: "An" plain, "nab" emphasised, "el" plain. An empty query matches at 0 with an
            // empty emphasised span, so the name stays in base weight.
            if (query.length < fullText.length && fullText.contains(query, ignoreCase = true)) {
                // Only the first match is used; later occurrences stay plain.
                val startIndex = fullText.indexOf(query, 0, ignoreCase = true)
                val endIndex = startIndex + query.length
                // Skipped when the match starts the name, so no empty leading span is added.
                if (startIndex > 0) {
                    withStyle(SpanStyle(fontSize = baseFontSize, fontWeight = baseWeight)) {
                        append(fullText.substring(0, startIndex))
                    }
                }
                withStyle(SpanStyle(fontSize = baseFontSize, fontWeight = z_2.j)) {
                    append(fullText.substring(startIndex, endIndex))
                }
                // Skipped when the match ends the name.
                if (endIndex < fullText.length) {
                    withStyle(SpanStyle(fontSize = baseFontSize, fontWeight = baseWeight)) {
                        append(fullText.substring(endIndex, fullText.length))
                    }
                }
            } else if (fullText.equals(query, ignoreCase = true)) {
                withStyle(SpanStyle(fontSize = baseFontSize, fontWeight = z_2.j)) {
                    append(fullText)
                }
            } else {
                append(fullText)
            }
        }
        // Selection runs before completion, so the chosen user is reported first.
        val clickAction = UserClickAction(onSuggestionClick, user, onComplete)
        ToggleRows.clickableLabelRow(
            composer = composer,
            modifier = modifier,
            stringName = annotatedText,
            descriptionTextId = user.daldeVio.toString(),
            isSelected = user.selected,
            clickAction = clickAction,
        )
    }
}
