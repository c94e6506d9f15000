package app.camera.ai

import androidx.compose.ui.Modifier
import com.qxl.Client.R
import controls.TorchToggleLambda
import screenstate.FlashButtonState
import app.theme.AppTheme

/**
 * Shows the flash icon and toggles the torch. Without a camera or torch state, no flash state
 * exists, the icon shows off and the toggle receives null.
 */
fun FlashButton(
    camera: c0.j_2?,
    state: FlashButtonState,
    parentComposer: l2.l_2,
    changed: Int
) {
    val composer = parentComposer.h(-299108532)
    val torchState = camera?.b()?.j()
    composer.v(-2096220633)
    val flashModeState: l2.k3_2<*>?
    if (torchState == null) {
        flashModeState = null
    } else {
        val initial: Any = 0
        composer.v(411178300)
        val lifecycleOwner = composer.c(u3.j0_2.d_4) as r6.s_2
        composer.v(-492369756)
        var remembered = composer.w()
        // The seed is read only once. Later torch changes reach mutableFlashMode only through the
        // observer registered below.
        if (remembered == l2.l_2.a_2.a) {
            remembered = l2.a3_2.f(if (torchState.e != r6.y_2.k) torchState.d() else initial, l2.n3_2.a)
            composer.p(remembered)
        }
        composer.T(false)
        val mutableFlashMode = remembered as l2.h1_2<*>
        flashModeState = mutableFlashMode
        // Keeps the flash mode in sync with the camera's torch state
        l2.l0_2.a(torchState, lifecycleOwner, c2.a1_2(torchState, 1, lifecycleOwner, mutableFlashMode), composer)
        composer.T(false)
    }
    composer.T(false)
    // Only a value of exactly 1 shows the on icon. A null state or any other value shows off.
    val flashModeResId = if (flashModeState != null && (flashModeState.value as Int?) == 1) {
        R.drawable.ic_flash_on
    } else {
        R.drawable.ic_flash_off
    }
    val boxModifier = androidx.compose.foundation.layout.i_2.k(
        Modifier,
        AppTheme.dimensions.sizes.flashContainerSize
    )
    val alignment = y2.c_2.a_2.d
    composer.v(733328855)
    val measurePolicy = r1.i_2.c(alignment, false, composer)
    composer.v(-1323940314)
    val compositeKeyHash = composer.P
    val localMap = composer.P()
    val nodeFactory = t3.e_2.a_2.b_5
    val content = r3.x_2.b(boxModifier)
    if (composer.a !is l2.e_2) {
        l2.i_2.a()
        throw NullPointerException()
    }
    composer.B()
    if (composer.O) {
        composer.C(nodeFactory)
    } else {
        composer.o()
    }
    l2.p3_2.b(measurePolicy, t3.e_2.a_2.e, composer)
    l2.p3_2.b(localMap, t3.e_2.a_2.d_4, composer)
    val setCompositeKeyHash = t3.e_2.a_2.f
    if (composer.O || composer.w() != compositeKeyHash) {
        com.google.android.gms.internal.ads.b_2.c(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
    }
    com.google.android.gms.internal.ads.c_2.c(0, content, l2.l2_2(composer), composer, 2058660585)
    // Dimmed and not clickable while disabled
    val iconModifier = androidx.compose.foundation.e_2.c(
        b3.a_2.a(
            b3.h_2.a(
                androidx.compose.foundation.layout.i_2.k(Modifier, AppTheme.dimensions.sizes.flashIconSize),
                y1.h_2.a
            ),
            if (!state.enabled) 0.2f else 1.0f
        ),
        state.enabled, null, TorchToggleLambda(1, camera, flashModeState), 6
    )
    // The content description is the same whether flash is on or off.
    n1.n0_2.a(
        y3.b_2.a(flashModeResId, composer),
        y3.e_2.a(R.string.Lens_Accessibility_Flash, composer),
        iconModifier, null, null, 0.0f, null, composer, 8, 120
    )
    val endScope = ch.brivetro.digital.managers.a_2.b(composer, false, true, false, false)
    if (endScope != null) {
        endScope.d = { nextComposer: l2.l_2, _: Int ->
            FlashButton(camera, state, nextComposer, d3.b_2.e(changed or 1))
        }
    }
}
