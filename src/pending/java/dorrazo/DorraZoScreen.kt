/*
 * Bottom-sheet content for adding an order's tracking number, typed or scanned. DorraZoScreen gets
 * a DorraZoViewModel for orderId, renders its viewState in the form and sends edits, the provider
 * checkbox and save back to view-model methods. A shared showCamera flag swaps the form for
 * ParcelTrackingScanner; a granted permission or CameraPermissionAction sets it, and a scan, back
 * press or hidden sheet clears it. A denied permission raises a PermissionDialog, and closeSheet
 * in the state hides the sheet.
 */
package dorrazo

import android.Manifest
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import ch.ricardo.shared.ui.model.TextModel
import app.theme.AppTheme
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.qxl.Client.R
import app.ui.PermissionDialog
import app.ui.TextInputField
import app.common2.LocalScopeHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import app.ui2.Button
import app.ui2.ButtonState
import shipping.tracking.ParcelTrackingScanner

@Composable
fun ActionButton(
    buttonState: ButtonState,
    onClick: () -> Unit
) {
    // Padding on an empty Spacer applies on every side, so the gap above the button is twice the
    // medium spacing.
    Spacer(modifier = Modifier.padding(AppTheme.dimensions.spacings.medium))
    Button(
        buttonState = buttonState,
        onClick = onClick
    )
}

/**
 * Provider and error come from the caller, while the typed text is held locally and also reported
 * through onValueChange.
 */
@Composable
private fun TrackingNumberField(
    value: String,
    shippingProvider: ShippingProvider? = null,
    onValueChange: (String) -> Unit,
    onSelectProvider: (Boolean) -> Unit = {},
    onSelectedProviderClick: () -> Unit,
    errorText: TextModel?
) {
    // Seeded from value only when first composed; returning from the scanner composes the field
    // anew, which is how a scanned number appears.
    var trackingNumber by remember { mutableStateOf(value) }
    // Null or Other both disable typing and the scan icon.
    val isKnownProvider = shippingProvider is ShippingProvider.Known
    Column {
        TextInputField(
            value = trackingNumber,
            onValueChange = {
                trackingNumber = it
                onValueChange(it)
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = isKnownProvider,
            placeholder = TextModel.Plain(stringResource(R.string.OrderDetailsPage_AddTrackingNumber_Hint)),
            trailingIcon = {
                IconButton(
                    onClick = { onSelectedProviderClick() },
                    enabled = isKnownProvider
                ) {
                    Icon(imageVector = Icons.Filled.QrCodeScanner, contentDescription = null)
                }
            },
            error = errorText,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done)
        )
        Spacer(modifier = Modifier.padding(AppTheme.dimensions.spacings.medium))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Checked state comes from shippingProvider, so a tap shows only after the caller
            // reports Other; null shows unchecked.
            Checkbox(
                checked = shippingProvider is ShippingProvider.Other,
                onCheckedChange = { onSelectProvider(it) },
                colors = CheckboxDefaults.colors(checkedColor = MaterialTheme.colors.primary)
            )
            Spacer(modifier = Modifier.width(AppTheme.dimensions.spacings.small))
            Text(
                text = "I shipped with another provider",
                style = MaterialTheme.typography.body2
            )
        }
    }
}

/**
 * Two Texts with no layout of their own, so they stack in the caller's Column.
 */
@Composable
private fun TrackingSheetHeader() {
    Text(
        text = stringResource(R.string.OrderDetailsPage_AddTrackingNumber_Title),
        style = MaterialTheme.typography.h6
    )
    Spacer(modifier = Modifier.padding(AppTheme.dimensions.spacings.small))
    Text(
        text = stringResource(R.string.OrderDetailsPage_AddTrackingNumber_Description),
        style = MaterialTheme.typography.body2
    )
}

/**
 * coroutineScope serves the back handler, whose callback cannot suspend to hide sheetState.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)
@Composable
fun DorraZoScreen(
    coroutineScope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    orderId: String
) {
    // Resolved in the Koin scope from LocalScopeHolder, with orderId as its parameter.
    val viewModel: DorraZoViewModel = koinViewModel(
        scope = LocalScopeHolder.current.scope,
        parameters = { parametersOf(orderId) }
    )
    val viewState = viewModel.viewState.collectAsState()
    if (viewState.value.closeSheet) {
        // Keyed on viewModel, the hide runs once while closeSheet stays true, and again only after
        // closeSheet goes false and back to true.
        LaunchedEffect(viewModel) {
            sheetState.hide()
        }
    }
    val showCamera = remember { mutableStateOf(false) }
    val showPermissionDialog = remember { mutableStateOf(false) }
    // Starts false and only the permission result sets it, so the first scan tap always goes to
    // request on the permission state.
    val cameraPermissionAuthorized = remember { mutableStateOf(false) }
    val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA) { granted ->
        cameraPermissionAuthorized.value = granted
        // A grant opens the camera at once; a denial raises the dialog below.
        if (granted) showCamera.value = true else showPermissionDialog.value = true
    }

    if (!cameraPermissionAuthorized.value && showPermissionDialog.value) {
        // Rationale text while the system says one should be shown; otherwise, as after a
        // permanent denial, the denied text.
        val message = if (cameraPermissionState.status.shouldShowRationale) {
            R.string.Permission_Camera_Rationale
        } else {
            R.string.Permission_Camera_Denied
        }
        // Confirm clears the flag before relaunching the prompt; a new denial sets it again
        // through the permission callback.
        PermissionDialog(
            messageRes = message,
            onDismiss = { showPermissionDialog.value = false },
            onConfirm = {
                showPermissionDialog.value = false
                cameraPermissionState.launchPermissionRequest()
            }
        )
    }

    // This effect exists only while the sheet is not Hidden; once hidden it is disposed and resets
    // showCamera, so the next opening shows the form.
    if (sheetState.currentValue != ModalBottomSheetValue.Hidden) {
        DisposableEffect(Unit) {
            onDispose { showCamera.value = false }
        }
    }

    Column(
        modifier = Modifier
            .padding(
                start = AppTheme.dimensions.spacings.large,
                end = AppTheme.dimensions.spacings.large,
                bottom = AppTheme.dimensions.spacings.large
            )
            .fillMaxWidth()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            BottomSheetDefaults.DragHandle()
        }
        TrackingSheetHeader()
        Spacer(modifier = Modifier.padding(AppTheme.dimensions.spacings.small))
        // Content switches with an animation whenever showCamera flips.
        AnimatedContent(
            targetState = showCamera.value,
            label = "add-tracking-info-sheet-content"
        ) { isCameraShown ->
            if (isCameraShown) {
                // A scan fills the view model's state and clears showCamera, which animates back
                // to the form.
                ParcelTrackingScanner(onTrackingInfoScanned = ParcelTrackingCallback(viewModel, showCamera))
            } else {
                Column {
                    // The scan icon gets a CameraPermissionAction over the same three states, read
                    // only when tapped.
                    TrackingNumberField(
                        value = viewState.value.trackingNumber,
                        shippingProvider = viewState.value.shippingProvider,
                        onValueChange = viewModel::onTrackingNumberChanged,
                        onSelectProvider = viewModel::onOtherProviderChecked,
                        onSelectedProviderClick = CameraPermissionAction(
                            cameraPermissionState,
                            cameraPermissionAuthorized,
                            showCamera
                        ),
                        errorText = viewState.value.errorText
                    )
                    ActionButton(
                        buttonState = viewState.value.buttonState,
                        onClick = viewModel::onSaveClicked
                    )
                }
            }
        }
    }

    // Back closes the camera first, then the sheet
    BackHandler(enabled = sheetState.currentValue != ModalBottomSheetValue.Hidden) {
        // Active only while the sheet is not Hidden, so otherwise back falls through to other
        // handlers.
        if (showCamera.value) {
            showCamera.value = false
        } else {
            // hide suspends, so it runs in the caller's coroutineScope.
            coroutineScope.launch { sheetState.hide() }
        }
    }
}
