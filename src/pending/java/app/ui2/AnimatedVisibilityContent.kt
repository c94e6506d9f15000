/*
 * Turns a TranslationState and two mutable holders into the arguments for TranslatableText. The
 * title comes from an optional string resource, while the description and icon color depend on
 * whether the state is an error. The loading flag also decides whether the text acts as a button.
 */
package app.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.infoColor
import ch.ricardo.shared.ui.model.composeText
import com.qxl.Client.R
import r1.v1_2

@Composable
internal fun AnimatedVisibilityScope.AnimatedVisibilityContent(
    state: TranslationState,
    modifier: Modifier,
    dismissState: v1_2,
    onDismiss: () -> Unit,
    visibleString: MutableState<Int?>,
    textVisible: MutableState<Boolean>,
) {
    // A null resource id gives an empty title, and no resource lookup is made.
    val title = visibleString.value?.let { stringResource(id = it) }.orEmpty()

    // Error states show their own message, and every other state shows the fixed translation
    // description.
    val description = when (state) {
        is TranslationState.Error -> state.errorMessage.composeText()
        else -> stringResource(R.string.ProductDetailsPage_Translation_Description)
    }

    // Reading the value during composition makes this recompose whenever textVisible changes.
    val visible = textVisible.value

    val baseIconColor = when (state) {
        is TranslationState.Error -> MaterialTheme.colors.error
        else -> MaterialTheme.colors.infoColor
    }

    // isButton is passed as the negation of this value, so the text is a button in every state
    // except Loading.
    val isLoading = state is TranslationState.Loading

    TranslatableText(
        modifier = modifier,
        textId = title,
        description = description,
        baseIconColor = baseIconColor,
        visible = visible,
        isLoading = isLoading,
        isButton = !isLoading,
        dismissState = dismissState,
        onDismiss = onDismiss,
    )
}
