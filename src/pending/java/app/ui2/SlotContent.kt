/*
 * Builds composable lambdas for use as slots: an icon with an optional description, a clear button
 * for a text field, and a title that animates when its text changes.
 */
package app.ui2

import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.TextFieldValue
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.composeText
import h3.c_2
import r1.v1_2

internal fun iconSlot(icon: c_2, contentDescription: TextModel?): @Composable () -> Unit = {
    val description = contentDescription?.composeText()
    AppIcon(icon = icon, contentDescription = description)
}

/**
 * The button is visible only while there is text. A click passes an empty TextFieldValue, which
 * clears both the text and the selection.
 */
internal fun clearButtonSlot(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
): @Composable () -> Unit = {
    val visible = value.text.isNotEmpty()
    val onClick = remember(onValueChange) {
        { onValueChange(TextFieldValue()) }
    }
    ClearButton(visible, onClick)
}

/**
 * AnimatedContent runs its transition each time text differs from the previous value.
 */
internal fun animatedTextSlot(text: String, state: v1_2): @Composable () -> Unit = {
    AnimatedContent(targetState = text) { targetText ->
        AnimatedTitle(targetText, state)
    }
}
