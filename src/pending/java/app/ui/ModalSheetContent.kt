/*
 * Fills a column inside a modal sheet with the photo options from ImagePickerSection, padded by
 * the sheet padding. The camera click is a PermissionRequestLambda over the navigator. It is kept
 * in a composer slot and rebuilt only when the navigator changes or the slot is empty. Selections
 * go through a SelectionLambda that wraps onSelected and contentSlot.
 */
package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.theme.AppTheme

class ModalSheetContent(
    navigator: j00.a_2,
    val onSelected: (ImagePickerSelection) -> Unit,
    val contentSlot: PickerLauncher<*>
) : kotlin.jvm.functions.Function3<androidx.compose.foundation.layout.ColumnScope, Composer, Int, Unit> {
    /**
     * Typed as j00.d_2 but only ever set from a j00.a_2, which is why the cast when building the
     * remembered lambda succeeds.
     */
    val navigator: j00.d_2 = navigator

    override fun invoke(p1: androidx.compose.foundation.layout.ColumnScope, p2: Composer, p3: Int) {
        // Skip when nothing changed and the composer allows skipping
        if ((p3 and 0x51) == 16 && p2.i()) {
            p2.D()
            return
        }
        val modifier = Modifier.padding(AppTheme.dimensions.paddings.sheetPadding)
        p2.v(-2017345783)
        val permissionState = navigator
        val stateChanged = p2.I(permissionState)
        var remembered = p2.w()
        // Remember the camera click action for the current permission state
        if (stateChanged || remembered === Composer.Empty) {
            remembered = PermissionRequestLambda(permissionState as j00.a_2, 0)
            p2.p(remembered)
        }
        val onCameraClick = remembered as Function0<Unit>
        p2.H()
        ImagePickerSection.showPhotoOptions(
            modifier,
            onCameraClick,
            detection2.SelectionLambda(1, onSelected, contentSlot),
            p2,
            0
        )
    }
}
