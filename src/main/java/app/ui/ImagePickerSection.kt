/*
 * Builds one Row holding two IconTitleRow options, each wired to its own caller-supplied click
 * callback, with test tags so UI tests can find each option.
 */
package app.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.qxl.Client.R

/**
 * Displays the TakePhoto and ChooseExistingPhoto buttons side by side.
 */
@Composable
fun showPhotoOptions(
    modifier: Modifier,
    onTakePhoto: () -> Unit,
    onPickGallery: () -> Unit,
) {
    // The caller's modifier styles only the Row, and each child starts from a fresh Modifier.
    Row(modifier = modifier) {
        // Both children use weight(1f), so each takes half of the Row's width.
        IconTitleRow(
            modifier = Modifier
                .testTag("image-picker-take-photo")
                .weight(1f),
            titleId = R.string.Account_TakePhoto,
            iconId = R.drawable.ic_camera,
            onClick = onTakePhoto
        )

        IconTitleRow(
            modifier = Modifier
                .testTag("image-picker-pick-gallery")
                .weight(1f),
            titleId = R.string.Account_ChooseExistingPhoto,
            iconId = R.drawable.ic_gallery,
            onClick = onPickGallery
        )
    }
}
