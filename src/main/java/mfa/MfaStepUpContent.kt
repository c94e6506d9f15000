/*
 * Draws the step-up approval prompt as a bottom sheet that opens fully expanded and cannot be
 * dragged or tapped away. The sheet shows a close button, an image, a title, three label-value
 * rows for device, location and time, and approve and deny buttons. All text and button states
 * come from the MFAStepUpUiState passed in. Clicks only invoke the three callbacks, so the caller
 * must set isApproving or isDenying to change the buttons.
 */
package mfa

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.ui2.Button
import app.ui2.ButtonState
import app.ui2.ButtonState.Disabled
import app.ui2.ButtonState.Enabled
import app.ui2.OutlinedButton
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R

/**
 * Sample state with both progress flags false, so both buttons would render enabled.
 */
private val previewState = MFAStepUpUiState(
    device = "Pixel 6 (Mobile Chrome)",
    location = "Zurich, Switzerland",
    time = "22.05.2024  11:11 AM",
    isApproving = false,
    isDenying = false,
    notification = null,
    event = null
)

/**
 * Stacks a plain title over a bold value at full width, with medium spacing below so that
 * consecutive rows stay apart.
 */
@Composable
fun DetailRow(
    modifier: Modifier = Modifier,
    title: String,
    content: String
) = Column(
    modifier = Modifier.fillMaxWidth().padding(bottom = AppTheme.dimensions.spacings.medium),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {

    Text(
        text = title,
        style = MaterialTheme.typography.body1
    )

    // A small top gap separates the value from its title; the bold copy of body1 keeps the same
    // text size as the title.
    Text(
        text = content,
        modifier = Modifier.padding(top = AppTheme.dimensions.spacings.xxSmall),
        style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
    )

}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MfaStepUpScreen(
    modifier: Modifier = Modifier,
    viewState: MFAStepUpUiState,
    onApproveClicked: () -> Unit,
    onDenyClicked: () -> Unit,
    onCloseClicked: () -> Unit
) {

    // The sheet starts expanded and rejects every state change because confirmValueChange returns
    // false, so swipes and scrim taps cannot hide it; skipping half-expanded removes the
    // intermediate stop.
    val sheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Expanded,
        confirmValueChange = { false },
        skipHalfExpanded = true
    )

    // The bottom corners of the large shape are zeroed so only the top corners are rounded; the
    // placeholder leaves the area behind the sheet empty, and sheet gestures are off.
    ModalBottomSheetLayout(
        modifier = Modifier.fillMaxSize(),
        sheetState = sheetState,
        sheetGesturesEnabled = false,
        sheetShape = MaterialTheme.shapes.large.copy(
            bottomStart = CornerSize(0),
            bottomEnd = CornerSize(0)
        ),
        content = MfaComposableSingletons.placeholderComposable,
        sheetContent = {

            IconButton(
                onClick = onCloseClicked,
                modifier = Modifier
                    .align(Alignment.End),
                content = MfaComposableSingletons.closeIconComposable
            )

            Column(
                modifier = Modifier
                    .padding(
                        start = AppTheme.dimensions.spacings.xxLarge,
                        top = 0.dp,
                        end = AppTheme.dimensions.spacings.xxLarge,
                        bottom = AppTheme.dimensions.spacings.xxLarge
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Image(
                    painter = painterResource(R.drawable.ic_mfa_verify),
                    contentDescription = null,
                    modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.extraLarge)
                )

                // The title fills the full width, so its text starts at the leading edge even
                // though the column centers its children.
                Text(
                    stringResource(R.string.MFADStepUp_Title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = AppTheme.dimensions.spacings.medium),
                    style = MaterialTheme.typography.h6
                )

                // Each row shows the view-state text exactly as given; an empty value, as in
                // EMPTY, leaves the bold line blank.
                DetailRow(
                    title = stringResource(R.string.MFADStepUp_Field_DeviceName),
                    content = viewState.device
                )

                DetailRow(
                    title = stringResource(R.string.MFADStepUp_Field_Location),
                    content = viewState.location
                )

                DetailRow(
                    title = stringResource(R.string.MFADStepUp_Field_Time),
                    content = viewState.time
                )

                // Example: with isApproving=false and isDenying=true, approve falls to the else
                // branch and is plainly disabled, while deny gets the copyLoading form.
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = AppTheme.dimensions.spacings.extraLarge),
                    buttonState = when {
                        // This branch is checked first, so if both flags were true, approve would
                        // still get the disabled state passed through copyLoading.
                        viewState.isApproving -> Disabled(title = ofStringRes(R.string.MFADStepUp_Action_Approve)).copyLoading()
                        !viewState.isApproving && !viewState.isDenying -> Enabled(title = ofStringRes(R.string.MFADStepUp_Action_Approve))
                        else -> Disabled(title = ofStringRes(R.string.MFADStepUp_Action_Approve))
                    },
                    onClick = onApproveClicked
                )

                OutlinedButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = AppTheme.dimensions.spacings.extraSmall),
                    buttonState = when {
                        // Mirrors the approve logic: while isDenying is true, deny is disabled
                        // with copyLoading applied, so it cannot be clicked again.
                        viewState.isDenying -> Disabled(title = ofStringRes(R.string.MFADStepUp_Action_Deny)).copyLoading()
                        // Both buttons are enabled only when neither flag is set; once the caller
                        // sets either flag, both buttons stop accepting clicks.
                        !viewState.isApproving && !viewState.isDenying -> Enabled(title = ofStringRes(R.string.MFADStepUp_Action_Deny))
                        else -> Disabled(title = ofStringRes(R.string.MFADStepUp_Action_Deny))
                    },
                    onClick = onDenyClicked
                )

            }

        }
    )

}
