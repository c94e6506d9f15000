/*
 * Shows a modal bottom sheet over the screen content, driven by a nullable PermissionPromptModel.
 * SheetLayout builds the sheet state, starting expanded when a model is present and hidden
 * otherwise. It passes a HiddenStateListener as the hook that accepts or rejects proposed sheet
 * state changes. SheetContent renders the model's optional icon, title, description and two
 * optional buttons. The primary button calls onSelect with the current model and the secondary
 * calls onDismiss.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ch.ricardo.shared.ui.model.composeText
import app.theme.AppTheme
import app.ui2.Button
import app.ui2.OutlinedButton

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SheetLayout(
    modifier: Modifier = Modifier,
    state: PermissionPromptModel?,
    onSelect: (PermissionPromptModel) -> Unit,
    onDismiss: () -> Unit,
    sentences: Boolean,
    complexAction: Boolean,
    onSheetClosing: () -> Unit,
    screenContent: @Composable () -> Unit,
) {
    // A non-null model opens the sheet fully expanded, and null starts it hidden.
    val initialValue = if (state != null) ModalBottomSheetValue.Expanded else ModalBottomSheetValue.Hidden
    // Keyed on all three inputs, so recompositions reuse one listener instance and a new one is
    // built only when one of them changes.
    val confirmValueChange = remember(sentences, complexAction, onSheetClosing) {
        HiddenStateListener(complexAction, sentences, onSheetClosing)
    }
    // With skipHalfExpanded set, the sheet moves only between Hidden and Expanded, never a
    // half-open state.
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = initialValue,
        confirmValueChange = confirmValueChange,
        skipHalfExpanded = true,
    )
    // Dragging the sheet works only when complexAction is true. The large shape has its bottom
    // corners zeroed, so only the top edge is rounded. The primary click wrapper uses state!!,
    // which is non-null whenever that button exists, because the button is drawn only through a
    // non-null sheetState.
    ModalBottomSheetLayout(
        sheetContent = {
            SheetContent(
                modifier = Modifier.padding(AppTheme.dimensions.spacings.medium),
                sheetState = state,
                onSelect = remember(onSelect, state) { { onSelect(state!!) } },
                onDismiss = onDismiss,
            )
        },
        modifier = modifier.fillMaxSize(),
        sheetState = bottomSheetState,
        sheetGesturesEnabled = complexAction,
        sheetShape = MaterialTheme.shapes.large.copy(
            bottomEnd = CornerSize(0.dp),
            bottomStart = CornerSize(0.dp),
        ),
        content = screenContent,
    )
}

/**
 * Every field is read through safe calls. With a null model the image and both buttons are
 * skipped, and title and description are drawn as empty text.
 */
@Composable
fun SheetContent(
    modifier: Modifier,
    sheetState: PermissionPromptModel?,
    onSelect: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The caller's medium padding and this extraLarge padding stack, giving a double inset around
    // the content.
    Column(
        modifier = modifier.padding(AppTheme.dimensions.spacings.extraLarge),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image appears only when iconRes is set, and it has no content description, so screen
        // readers skip it.
        sheetState?.iconRes?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.extraLarge),
            )
        }
        // orEmpty keeps the title Text in the layout even when there is no title, so the spacing
        // below it stays the same.
        Text(
            text = sheetState?.title?.composeText().orEmpty(),
            modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.extraSmall),
            style = MaterialTheme.typography.h6,
        )
        // The description likewise falls back to an empty string rather than being removed.
        Text(
            text = sheetState?.description?.composeText().orEmpty(),
        )
        // onSelect here takes no arguments, because SheetLayout has already bound the current
        // model into it.
        sheetState?.primaryAction?.let { action ->
            Button(
                buttonState = action, modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppTheme.dimensions.spacings.extraLarge),
                onClick = onSelect
            )
        }
        // The secondary button calls onDismiss directly and does not change bottomSheetState. Any
        // hiding of the sheet happens outside this function.
        sheetState?.secondaryAction?.let { action ->
            OutlinedButton(
                buttonState = action, modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppTheme.dimensions.spacings.extraLarge),
                onClick = onDismiss
            )
        }
    }
}
