/*
 * Stores every argument of one TextValueField call, where the value is a TextFieldValue rather
 * than a String, so the composer can repeat the call. On each repeat the first two of the three
 * flag words pass through d3.b_2.e and the third is forwarded untouched. The other captured values
 * are handed on as they are.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import ch.ricardo.shared.ui.model.TextModel

/**
 * Recompose block of `TextValueField`: calls it again with the captured
 * arguments and the updated changed flags.
 */
class TextValueFieldContent(
    private val value: TextFieldValue,
    private val onValueChange: (TextFieldValue) -> Unit,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val readOnly: Boolean,
    private val label: TextModel?,
    private val leadingIcon: @Composable () -> Unit,
    private val trailingIcon: @Composable () -> Unit,
    private val supportingText: TextModel?,
    private val placeholder: TextModel?,
    private val maxLines: Int?,
    private val singleLine: Boolean,
    private val flags: Int,
    private val keyboardOptions: androidx.compose.foundation.text.KeyboardOptions,
    private val keyboardActions: androidx.compose.foundation.text.KeyboardActions,
    private val interactionSource: androidx.compose.foundation.interaction.MutableInteractionSource?,
    private val textStyle: h4.q0_2?,
    private val changed: Int,
    private val changed1: Int,
    private val changed2: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, force: Int) {
        // Only this word has its lowest bit set first. For example, changed = 8 becomes e(9).
        val changedFlags = d3.b_2.e(changed or 1)
        // The second word is passed through d3.b_2.e with no bit added, so changed1 = 2 is passed
        // as e(2).
        val changedFlags1 = d3.b_2.e(changed1)
        // The composer and the three flag words follow the named arguments by position, so their
        // order must match TextValueField's last four parameters.
        TextValueField(
            value = value, onValueChange = onValueChange, modifier = modifier,
            enabled = enabled, readOnly = readOnly,
            label = label, leadingIcon = leadingIcon, trailingIcon = trailingIcon,
            supportingText = supportingText, placeholder = placeholder,
            maxLines = maxLines, singleLine = singleLine, flags = flags,
            keyboardOptions = keyboardOptions, keyboardActions = keyboardActions,
            interactionSource = interactionSource, textStyle = textStyle,
            composer, changedFlags, changedFlags1, changed2
        )
    }
}
