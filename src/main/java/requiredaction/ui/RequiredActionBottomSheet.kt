/*
 * Shows a RequiredAction in a modal bottom sheet over the caller's content, opened and closed
 * solely by whether action is null. RequiredActionBottomSheet keeps the sheet state in step with
 * action through an effect. ActionSheetBody draws the icon, texts and buttons, sending a primary
 * click to onConfirm with the current action and a secondary click to onDismiss.
 */
package requiredaction.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.theme.AppTheme
import app.ui2.Button
import app.ui2.OutlinedButton
import ch.ricardo.shared.ui.model.composeTextOrEmpty

@Composable
fun RequiredActionBottomSheet(
    action: RequiredAction?,
    onConfirm: (RequiredAction) -> Unit,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit
) {
    // Starting from a value matched to action lets a sheet that is composed with an action already
    // set open expanded at once.
    val modalBottomSheetState = rememberModalBottomSheetState(
        if (action != null) {
            ModalBottomSheetValue.Expanded
        } else {
            ModalBottomSheetValue.Hidden
        },
        confirmValueChange = { false },
        skipHalfExpanded = true,
    )

    // Restarts whenever action changes and animates the sheet to match; because confirmValueChange
    // refuses every user-driven change, this effect is what moves the sheet.
    LaunchedEffect(action) {
        when (action) {
            null -> modalBottomSheetState.hide()
            else -> modalBottomSheetState.show()
        }
    }


    // Only the top corners stay rounded, because the sheet sits against the bottom of the screen.
    val shape = MaterialTheme.shapes.large.copy(
        bottomStart = CornerSize(0),
        bottomEnd = CornerSize(0)
    )

    // The body is composed even when action is null; the !! is reached only through the primary
    // button, which is drawn only when action is non-null.
    ModalBottomSheetLayout(
        sheetContent = {
            ActionSheetBody(
                action = action,
                modifier = Modifier.padding(AppTheme.dimensions.spacings.dp20),
                { onConfirm(action!!) },
                onDismiss
            )
        },
        sheetState = modalBottomSheetState,
        sheetGesturesEnabled = false,
        sheetShape = shape,
        content = content
    )
}

/**
 * The dp24 padding adds to any padding already in modifier, so inside the sheet the content is
 * inset by dp20 plus dp24.
 */
@Composable
fun ActionSheetBody(
    action: RequiredAction?,
    modifier: Modifier,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    Column(
        modifier = modifier.padding(AppTheme.dimensions.spacings.dp24),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        action?.iconRes?.let { imageId ->
            Image(
                painter = painterResource(imageId),
                contentDescription = null,
                modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.dp24)
            )
        }

        Text(
            text = composeTextOrEmpty(action?.title),
            modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.dp16),
            style = MaterialTheme.typography.h6
        )

        Text(
            text = composeTextOrEmpty(action?.subtitle)
        )

        action?.primaryButton?.let { primaryButton ->
            Button(
                Modifier
                    .fillMaxWidth()
                    .padding(top = AppTheme.dimensions.spacings.dp24),
                buttonState = primaryButton,
                onClick = onConfirm
            )
        }

        // Cases with a null secondaryButton get no cancel button, so nothing in the sheet calls
        // onDismiss.
        action?.secondaryButton?.let { secondaryButton ->
            OutlinedButton(
                Modifier
                    .fillMaxWidth()
                    .padding(top = AppTheme.dimensions.spacings.dp24),
                buttonState = secondaryButton,
                onClick = onDismiss
            )
        }
    }
}
