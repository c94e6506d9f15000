/*
 * Turns text containing HTML anchors into clickable text. Each <a ...>...</a> match is replaced in
 * turn by its link text. That text's range in the shortened string then gets the primary color and
 * a "URL" annotation holding the link's URL. The resulting AnnotatedString goes to ClickableText
 * together with a LinkClickAction built from it and the current Context.
 */
package app.ui2

import androidx.compose.material.LocalColors
import androidx.compose.material.LocalTypography
import android.content.Context
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import app.actions.LinkClickAction

/**
 * Shows [text] with every HTML anchor replaced by its link text; each link text is colored
 * and carries its URL as a "URL" string annotation.
 */
public fun renderLinkText(
    modifier: Modifier,
    style: TextStyle?,
    text: String,
    composer: Composer,
    changed: Int,
    changedFlags: Int,
) {
    var newText: String = text
    val restartComposer = composer.startRestartGroup(-1792157368)
    // The modifier slot is forced to 6. Of those bits only the 2 falls inside the 0x2db skip mask,
    // so the modifier is never compared and never blocks skipping.
    var dirty = changed or 6
    if ((changed and 0x70) == 0) {
        dirty = dirty or if ((changedFlags and 2) == 0 && restartComposer.changed(style)) 32 else 16
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or if (restartComposer.changed(text)) 256 else 128
    }
    val currentModifier: Modifier
    var currentStyle: TextStyle? = style
    // 146 is 2 + 16 + 128, meaning modifier, style and text are all reported unchanged.
    if ((dirty and 0x2db) == 146 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
        currentModifier = modifier
    } else {
        restartComposer.startDefaults()
        if ((changed and 1) != 0 && !restartComposer.defaultsInvalid) {
            restartComposer.skipToGroupEnd()
            if ((changedFlags and 2) != 0) {
                dirty = dirty and 0x70.inv()
            }
            currentModifier = modifier
        } else {
            // An omitted style (changedFlags bit 1) becomes the caption style, and its slot is
            // cleared.
            if ((changedFlags and 2) != 0) {
                currentStyle = restartComposer.consume(LocalTypography).caption
                dirty = dirty and 0x70.inv()
            }
            currentModifier = if ((changedFlags and 1) != 0) Modifier else modifier
        }
        restartComposer.endDefaults()
        // Matches come from the original text. Since . does not match line breaks, an anchor split
        // across lines stays as raw text. Each HtmlLink keeps the match's first and last
        // (inclusive) index and its full source.
        val translatable: List<HtmlLink> = Regex("(<a.*?<\\/a>)").findAll(text).toList()
            .map { result -> HtmlLink(result.range.first, result.range.last, result.value) }
        restartComposer.startReplaceableGroup(781850894)
        val builder = AnnotatedString.Builder()
        restartComposer.startReplaceableGroup(781852939)
        val repeatCount: Int = translatable.size
        for (index in 0 until repeatCount) {
            val link: HtmlLink = translatable[index]
            val length: Int = link.link.length
            val shownText = link.toUrlAndText().second
            // characters this anchor loses when it is replaced by its link text
            val removedLength: Int = length - (shownText?.length ?: 0)
            val (url, linkText) = link.toUrlAndText()
            // This replaces the first anchor still left in newText, which is the current one
            // because earlier ones are already replaced. escapeReplacement keeps any $ or
            // backslash in the link text literal.
            newText = Regex("(<a.*?<\\/a>)").replaceFirst(newText, Regex.escapeReplacement(linkText))
            // characters removed by the anchors before this one
            val shift: Int = text.length - newText.length - removedLength
            var start: Int = link.startIndex
            if (index != 0) {
                // Example: two 16-character anchors, each with 2-character link text, lose 14
                // characters apiece. For the second one, text.length - newText.length is 28, so
                // shift is 14 and its start moves 14 to the left.
                start -= shift
            }
            // The range is end-exclusive and in newText coordinates. newText is appended only
            // after the loop, and these ranges refer to it.
            val endExclusive: Int = linkText.length + start
            builder.addStyle(SpanStyle(color = restartComposer.consume(LocalColors).primary), start, endExclusive)
            builder.addStringAnnotation("URL", url, start, endExclusive)
        }
        restartComposer.endReplaceableGroup()
        builder.append(newText)
        val annotated: AnnotatedString = builder.toAnnotatedString()
        restartComposer.endReplaceableGroup()
        val context: Context = restartComposer.consume(LocalContext)
        // dirty shl 3 and 0x3f0 moves the modifier and style slots into ClickableText's second and
        // third parameter slots. It drops the text slot, since annotated is built here.
        ClickableText(
            annotated, currentModifier, currentStyle, false, 0, 0, null,
            LinkClickAction(2, annotated, context), restartComposer, dirty shl 3 and 0x3f0, 120,
        )
    }
    // endRestartGroup may return null, in which case no restart block is registered.
    restartComposer.endRestartGroup()?.updateScope(
        LinkTextContent(currentModifier, currentStyle, text, changed, changedFlags)
    )
}
