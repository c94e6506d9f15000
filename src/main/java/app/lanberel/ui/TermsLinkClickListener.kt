/*
 * Builds a tap listener that opens termsAndConditionsUrl when the text holds a term_and_conditions
 * annotation, and otherwise does nothing.
 */
package app.lanberel.ui

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import app.common2.openUrl

fun getTermsLinkClickListener(
    text: AnnotatedString,
    context: Context,
    termsAndConditionsUrl: String
): (Int) -> Unit = { offset: Int ->
text.getStringAnnotations("term_and_conditions", start = 0, end = text.length)
                .firstOrNull()?.let {
                    context.openUrl(termsAndConditionsUrl)
                }
}
