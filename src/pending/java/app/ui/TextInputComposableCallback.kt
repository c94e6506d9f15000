/*
 * Captures the arguments of a plainTextBanner call and repeats it when invoked with a Composer.
 * isEnabled and enabled are separate fields that feed separate parameters.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class TextInputComposableCallback(
    private val modifier: Modifier,
    private val text: String,
    private val style: h3.c_2,
    private val isEnabled: Boolean,
    private val testTag: String,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val changed: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(composer: Any?, defaults: Any?) {
        val c = composer as Composer
        // changed gets its lowest bit set before e, and the second invoke argument is never read.
        plainTextBanner(
            modifier = modifier,
            text = text,
            style = style,
            isEnabled = isEnabled,
            testTag = testTag,
            enabled = enabled,
            onClick = onClick,
            composer = c,
            changed = d3.b_2.e(changed or 1)
        )
    }
}
