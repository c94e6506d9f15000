/*
 * Inline message text, either a styled SpannableString or a plain String.
 */
package ch.ricardo.util.ui.views.inlineMessage

import android.text.SpannableString

sealed class InlineMessageContent {
    data class Spannable(val spannableString: SpannableString) : InlineMessageContent()
    data class Regular(val text: String) : InlineMessageContent()
}
