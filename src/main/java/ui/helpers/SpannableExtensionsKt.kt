/*
 * Styles the first case-insensitive match of part within text, covering exactly part's length, and
 * does nothing when part is absent.
 */
package ui.helpers

import android.text.SpannableString
import android.text.Spanned
import android.text.style.CharacterStyle

fun SpannableString.applySpan(
    text: String,
    part: String,
    styleSpan: CharacterStyle,
) {
    val start = text.indexOf(part, ignoreCase = true)
    if (start < 0) return
    val end = text.indexOf(part, ignoreCase = true)
    setSpan(styleSpan, start, end + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
