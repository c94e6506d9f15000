/*
 * Builds the question-and-answer input bars: a reply bar with a public-answer checkbox above its
 * field, and a new-question bar. Both are thin wrappers that pick a label and delegate to one
 * shared text-input surface. That surface keeps the typed text in remembered state and derives
 * from it whether sending is allowed. It clears the text when an optional Consumable yields a
 * value during composition. The enabled state flows down both as an enabled flag and as a dimmed
 * content alpha.
 */
package app.product.questions

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.base.compose.Consumable
import com.qxl.Client.R
import app.theme.AppTheme

@Composable
fun replyInputField(
    modifier: Modifier = Modifier,
    isPublic: Boolean = true,
    isLoading: Boolean = false,
    isEnabled: Boolean = true,
    // Not forwarded to the input field.
    consumable: Consumable<Unit>? = null,
    onAnswerPublic: (Boolean) -> Unit = {},
    onSend: (String) -> Unit = {},
) {
    val replyLabel = stringResource(R.string.ProductDetails_Reply)

    // The checkbox is passed as the trailing lambda, which becomes the slot drawn above the text
    // row.
    textInputField(
        modifier = modifier,
        label = replyLabel,
        isLoading = isLoading,
        isEnabled = isEnabled,
        onSend = onSend,
    ) {
        answerVisibilityToggle(
            checked = isPublic,
            enabled = isEnabled,
            onAnswerPublic = onAnswerPublic,
        )
    }
}

@Composable
fun newQuestionField(
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    isEnabled: Boolean = true,
    consumable: Consumable<Unit>? = null,
    onSend: (String) -> Unit = {},
) {
    val questionLabel =
        stringResource(R.string.ProductDetails_QuestionsAndAnswers_NewQuestion_Placeholder)

    // Unlike the reply bar, this bar passes the consumable on, so a delivered event clears the
    // typed question.
    textInputField(
        modifier = modifier,
        label = questionLabel,
        isLoading = isLoading,
        isEnabled = isEnabled,
        consumable = consumable,
        onSend = onSend,
    )
}

@Composable
fun textInputField(
    modifier: Modifier = Modifier,
    initialText: String = "",
    label: String,
    isLoading: Boolean = false,
    isEnabled: Boolean = true,
    consumable: Consumable<Unit>? = null,
    onSend: (String) -> Unit = {},
    content: @Composable () -> Unit = {},
) {
    // remember keeps the text across recompositions, and initialText only seeds it on first
    // composition, so later changes to that argument are ignored.
    val textState = remember { mutableStateOf(initialText) }

    // Recomputed on every recomposition: "" or "   " gives false, while "a " gives true.
    val canSend = textState.value.isNotBlank()

    // Runs during composition on every recomposition, and a null consumable or a null result from
    // consume() leaves the text unchanged.
    if (consumable?.consume() != null) {
        textState.value = "" // Clear the input once the consumable delivers its event
    }

    // Only the top two corners are rounded, and the caller's modifier sizes this surface rather
    // than the inner row.
    Surface(
        modifier = modifier.wrapContentHeight(),
        shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
        elevation = AppTheme.dimensions.sizes.inputBarElevation,
    ) {
        val contentAlpha = if (isEnabled) {
            ContentAlpha.high
        } else {
            ContentAlpha.disabled
        }

        // Children that read LocalContentAlpha, such as Text and Icon, draw dimmed when isEnabled
        // is false.
        CompositionLocalProvider(LocalContentAlpha provides contentAlpha) {
            AnswerInputRow(
                modifier = Modifier,
                text = label,
                enabled = isEnabled,
                canSend = canSend,
                isBusy = isLoading,
                onSend = onSend,
                textState = textState,
                content = content,
            )
        }
    }
}

@Composable
fun answerVisibilityToggle(modifier: Modifier = Modifier, checked: Boolean, enabled: Boolean, onAnswerPublic: (Boolean) -> Unit) {
    Row(
        modifier = modifier,
    ) {
        // The checkbox only reports the new value through onAnswerPublic and shows whatever
        // checked is passed, so it does not change until the caller passes a new value.
        Checkbox(
            checked = checked,
            onCheckedChange = { onAnswerPublic(it) },
            modifier = Modifier.padding(end = AppTheme.dimensions.spacings.gap),
            enabled = enabled,
            colors = CheckboxDefaults.colors(checkedColor = MaterialTheme.colors.primary),
        )
        Text(
            text = stringResource(R.string.ProductDetails_MakeResponsePublic),
            style = MaterialTheme.typography.body2,
        )
    }
}
