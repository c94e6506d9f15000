/*
 * Draws the sheet body for AnimatedContent, switching on a boolean. When true it shows the
 * tracking camera; when false it shows the tracking field, the confirm button and bottom spacing.
 * A scanned number is passed to the view model's setTrackingNumber and sheetVisible is set to
 * false. The field reads text, provider and error from uiState and sends edits and provider
 * choices to the view model. The camera button's action is built from the permission state and
 * both sheet flags.
 */
package dorrazo

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.delivery.DeliverySubmitAction
import app.camera.permission.CameraPermissionState
import app.camera.permission.PermissionState
import app.theme.AppTheme
import ch.ricardo.tracking.TrackingCamera

class DorraZoContent(
    private val viewModel: DorraZoViewModel,
    private val onSubmit: PermissionState,
    private val sheetVisible: MutableState<Boolean>,
    private val uiState: State<DorraZoUiState>,
    private val sheetClosedState: MutableState<Boolean>,
) : @Composable AnimatedContentScope.(Boolean) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, showCamera: Boolean) {
        Column {
            if (showCamera) {
                // Each detected number is handed to the view model, and sheetVisible is then set
                // to false.
                TrackingCamera(onTrackingNumberDetected = {
                    viewModel.setTrackingNumber(newTrackingNumber = it)
                    sheetVisible.value = false
                })
            } else {
                val setTrackingNumberCallback = viewModel::setTrackingNumber

                val setProviderCallback = viewModel::onProviderSelect

                // Keyed on onSubmit, so the same action is reused across recompositions until a
                // different permission state object is passed in.
                val requestCameraPermissionCallback = remember(onSubmit) {
                    CameraPermissionAction(
                        onSubmit as CameraPermissionState,
                        sheetClosedState,
                        sheetVisible
                    )
                }

                TrackingNumberField(
                    text = uiState.value.trackingText,
                    selectedProvider = uiState.value.selectedProvider,
                    onTextChanged = setTrackingNumberCallback,
                    onProviderSelect = setProviderCallback,
                    onCameraClicked = requestCameraPermissionCallback,
                    errorText = uiState.value.trackingInformationError,
                )
                // Look and enabled flag come from submitButton in the current state; the click
                // goes to DeliverySubmitAction built with the view model.
                ActionButton(
                    buttonState = uiState.value.submitButton,
                    onClick = DeliverySubmitAction(viewModel),
                )
                // Adds the theme's bottom spacing below the button.
                Spacer(
                    modifier = Modifier.padding(
                        bottom = AppTheme.dimensions.spacings.bottom
                    )
                )
            }
        }
    }
}
