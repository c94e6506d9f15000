/*
 * Captures every argument of an infoBanner call and repeats that call each time it is invoked with
 * a Composer. The banner then recomposes with the same text, style, tag, enabled state and click
 * handler.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class TextComposableCallback(
    private val modifier: Modifier,
    private val text: String,
    private val style: h3.c_2,
    private val testTag: String,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val changed: Int,
    private val defaultFlags: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(composer: Any?, defaults: Any?) {
        val c = composer as Composer
        // Only changed gets its lowest bit set before e. defaultFlags passes through exactly as
        // stored.
        infoBanner(
            modifier = modifier,
            text = text,
            style = style,
            testTag = testTag,
            enabled = enabled,
            onClick = onClick,
            composer = c,
            changed = d3.b_2.e(changed or 1),
            defaultFlags = defaultFlags
        )
    }
}
