/*
 * Renders the disclaimer as full-width, centred Material caption text tagged terms-and-conditions.
 * Taps go to the listener that getTermsLinkClickListener builds from the same text and URL; the
 * text must carry the term_and_conditions annotation for a tap to open anything.
 */
package app.lanberel.ui

import androidx.compose.material.MaterialTheme
import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign

@Composable
fun TermsAndConditionsContent(
    text: AnnotatedString,
    context: Context,
    termsAndConditionsUrl: String
) = ClickableText(
    text = text,
    modifier = Modifier
        .testTag("terms-and-conditions")
        .fillMaxWidth(),
    style = MaterialTheme.typography.caption.copy(textAlign = TextAlign.Center),
    onClick = getTermsLinkClickListener(text, context, termsAndConditionsUrl)
)
