package app.ui

import app.theme.AppTheme

/**
 * Both callbacks are fixed at construction; each composition pass only reads them.
 */
class ModalSheetContent(
    navigator: j00.a_2,
    val onSelected: (ImagePickerSelection) -> Unit,
    val contentSlot: PickerLauncher<*>
) : qa0.n_2<r1.r_2, l2.l_2, Int, Unit> {
    /**
     * Declared as j00.d_2, but the constructor only accepts j00.a_2, so the cast back to j00.a_2
     * when building the camera action holds.
     */
    val navigator: j00.d_2 = navigator

    override fun invoke(p1: r1.r_2, p2: l2.l_2, p3: Int) {
        // Skip when nothing changed and the composer allows skipping
        if ((p3 and 0x51) == 16 && p2.i()) {
            p2.D()
            return
        }
        val modifier = androidx.compose.foundation.layout.g_2.f(androidx.compose.ui.f_2.a_2.b, AppTheme.dimensions.paddings.sheetPadding)
        p2.v(-2017345783)
        val permissionState = navigator
        val stateChanged = p2.I(permissionState)
        var remembered = p2.w()
        // Remember the camera click action for the current permission state
        if (stateChanged || remembered === l2.l_2.a_2.a) {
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
