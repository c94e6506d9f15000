/*
 * Draws a flash toggle: a centred box holding one icon that shows ic_flash_on when the remembered
 * torch value equals 1 and ic_flash_off otherwise, always with the Lens_Accessibility_Flash
 * description. The torch value comes from camera?.b()?.j() and is copied into a remembered
 * MutableState that is also handed, with the lifecycle owner, to c2.a1_2 and l2.l0_2.a.
 * state.enabled and a TorchToggleLambda over the camera and that state go to
 * androidx.compose.foundation.e_2.c.
 */
package app.camera.ai

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Modifier
import com.qxl.Client.R
import controls.TorchToggleLambda
import screenstate.FlashButtonState
import app.theme.AppTheme
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.ui.draw.clip

fun FlashButton(
    camera: c0.j_2?,
    state: FlashButtonState,
    parentComposer: Composer,
    changed: Int
) {
    val composer = parentComposer.h(-299108532)
    // A null camera, or a null from either call in the chain, leaves flashModeState null: nothing
    // is remembered and the icon shows ic_flash_off.
    val torchState = camera?.b()?.j()
    composer.v(-2096220633)
    val flashModeState: State<*>?
    if (torchState == null) {
        flashModeState = null
    } else {
        val initial: Any = 0
        composer.v(411178300)
        val lifecycleOwner = composer.c(LocalLifecycleOwner) as androidx.lifecycle.LifecycleOwner
        composer.v(-492369756)
        var remembered = composer.w()
        if (remembered == Composer.Empty) {
            // The state starts at 0 when torchState.e equals r6.y_2.k, which maps to ic_flash_off,
            // and otherwise starts from torchState.d(); it is built only while composer.w() yields
            // Composer.Empty.
            remembered = mutableStateOf(if (torchState.e != r6.y_2.k) torchState.d() else initial, structuralEqualityPolicy())
            composer.p(remembered)
        }
        composer.T(false)
        val mutableFlashMode = remembered as MutableState<*>
        flashModeState = mutableFlashMode
        // Keeps the flash mode in sync with the camera's torch state
        l2.l0_2.a(torchState, lifecycleOwner, c2.a1_2(torchState, 1, lifecycleOwner, mutableFlashMode), composer)
        composer.T(false)
    }
    composer.T(false)
    // Only a value equal to 1 selects ic_flash_on; null, 0 or any other integer selects
    // ic_flash_off.
    val flashModeResId = if (flashModeState != null && (flashModeState.value as Int?) == 1) {
        R.drawable.ic_flash_on
    } else {
        R.drawable.ic_flash_off
    }
    val boxModifier = androidx.compose.foundation.layout.i_2.k(
        Modifier,
        AppTheme.dimensions.sizes.flashContainerSize
    )
    val alignment = androidx.compose.ui.Alignment.Center
    composer.v(733328855)
    val measurePolicy = rememberBoxMeasurePolicy(alignment, false, composer)
    composer.v(-1323940314)
    val compositeKeyHash = composer.P
    val localMap = composer.P()
    val nodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
    val content = r3.x_2.b(boxModifier)
    // If composer.a is not an Applier, l2.i_2.a() runs and a NullPointerException ends the call
    // before any later step.
    if (composer.a !is Applier) {
        l2.i_2.a()
        throw NullPointerException()
    }
    composer.B()
    if (composer.O) {
        composer.C(nodeFactory)
    } else {
        composer.o()
    }
    l2.p3_2.b(measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy, composer)
    l2.p3_2.b(localMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals, composer)
    val setCompositeKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
    if (composer.O || composer.w() != compositeKeyHash) {
        com.google.android.gms.internal.ads.b_2.c(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
    }
    com.google.android.gms.internal.ads.c_2.c(0, content, l2.l2_2(composer), composer, 2058660585)
    // Dimmed and not clickable while disabled
    val iconModifier = androidx.compose.foundation.e_2.c(
        b3.a_2.a(
            Modifier.size(AppTheme.dimensions.sizes.flashIconSize).clip(y1.h_2.a),
            if (!state.enabled) 0.2f else 1.0f
        ),
        state.enabled, null, TorchToggleLambda(1, camera, flashModeState), 6
    )
    n1.n0_2.a(
        y3.b_2.a(flashModeResId, composer),
        y3.e_2.a(R.string.Lens_Accessibility_Flash, composer),
        iconModifier, null, null, 0.0f, null, composer, 8, 120
    )
    // When a scope comes back, its d is set to a lambda that calls FlashButton again with the same
    // camera and state and with changed or 1.
    val endScope = ch.brivetro.digital.managers.a_2.b(composer, false, true, false, false)
    if (endScope != null) {
        endScope.d = { nextComposer: Composer, _: Int ->
            FlashButton(camera, state, nextComposer, d3.b_2.e(changed or 1))
        }
    }
}
