/*
 * Builds styled text for a search result: the first case-insensitive match of the trimmed query is
 * bolded on a light primary-tinted background, and any text before and after it is drawn in the
 * theme's disabled color. It is composable because it reads MaterialTheme colors.
 */
package ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.theme.disabledColor

/**
 * Highlights the first case-insensitive occurrence of the trimmed [searchInput] in [text].
 */
@Composable
fun highlightSearchText(
    searchInput: String,
    text: String,
): AnnotatedString = buildAnnotatedString {
    val searchTerm = searchInput.trim()
    val startIndex =
        text.indexOf(string = searchTerm, startIndex = 0, ignoreCase = true)
    // A blank query makes indexOf return 0, so the isNotEmpty check is what sends it to the
    // unstyled branch.
    if (startIndex >= 0 && searchTerm.isNotEmpty()) {
        // For text "Zurich" and query " zur ", the term is "zur", so the match is 0..3. "Zur" is
        // highlighted in the text's own casing, no prefix is drawn, and "ich" is dimmed.
        val endIndex = startIndex + searchTerm.length
        if (startIndex > 0) {
            withStyle(style = SpanStyle(color = MaterialTheme.colors.disabledColor())) {
                append(text.substring(0, startIndex))
            }
        }
        withStyle(
            style = SpanStyle(
                background = MaterialTheme.colors.primary.copy(alpha = 0.2f),
                fontWeight = FontWeight.Bold,
            ),
        ) {
            append(text.substring(startIndex, endIndex))
        }
        if (endIndex < text.length) {
            withStyle(style = SpanStyle(color = MaterialTheme.colors.disabledColor())) {
                append(text.substring(endIndex, text.length))
            }
        }
    } else {
        append(text)
    }
}
