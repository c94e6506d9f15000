package app.article3

import androidx.compose.foundation.background
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.theme.AppColors
import app.theme.AppTheme
import j2.q6_2

fun ActionButton(
    modifier: Modifier,
    onClick: () -> Unit,
    composer: Composer,
    changedFlags: Int,
    defaultFlags: Int
) {
    var currentModifier = modifier
    var currentOnClick = onClick
    // The group key must stay the same across recompositions; a different key makes the composer
    // treat this as a new group.
    val restartComposer = composer.startRestartGroup(1556172212)
    // Bits of defaultFlags mark the parameters that take their default value.
    val useDefaultModifier = defaultFlags and 1
    // Modifier change state lives in the 0xe bits; the composer is asked only when the caller left
    // those bits at zero.
    var dirty = if (useDefaultModifier != 0) {
        changedFlags or 6
    } else if ((changedFlags and 0xe) == 0) {
        (if (restartComposer.changed(currentModifier)) 4 else 2) or changedFlags
    } else {
        changedFlags
    }
    // Click handler change state lives in the 0x70 bits and is compared by instance, not by
    // equality.
    val useDefaultOnClick = defaultFlags and 2
    if (useDefaultOnClick != 0) {
        dirty = dirty or 0x30
    } else if ((changedFlags and 0x70) == 0) {
        dirty = dirty or if (restartComposer.changedInstance(currentOnClick)) 32 else 16
    }
    // Skips when no parameter changed and the composer allows skipping.
    if ((dirty and 0x5b) == 18 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
    } else {
        // Defaults are filled in only when not skipping, so a skipped pass keeps the values it was
        // given.
        if (useDefaultModifier != 0) {
            currentModifier = Modifier
        }
        if (useDefaultOnClick != 0) {
            currentOnClick = {}
        }
        val buttonModifier = currentModifier
        val buttonOnClick = currentOnClick
        AppTheme(
            t2.d_2.b(restartComposer, 1634160808) { innerComposer: Composer, innerChanged: Int ->
                if ((innerChanged and 0xb) != 2 || !innerComposer.skipping) {
                    val background = e3.l0_2.b(AppColors.buttonBackground, 0.5f)
                    val shape = y1.h_2.a
                    q6_2.a(
                        buttonOnClick,
                        androidx.compose.foundation.layout.i_2.k(
                            buttonModifier.background(background, shape),
                            AppTheme.dimensions.paddings.actionButtonInset
                        ).then(androidx.compose.foundation.layout.i_2.c),
                        false,
                        null,
                        null,
                        ComposableSingletons.periodicalCameraIcon,
                        innerComposer,
                        196608,
                        28
                    )
                } else {
                    innerComposer.skipToGroupEnd()
                }
            },
            restartComposer,
            6
        )
    }
    // Captured after defaults are resolved; defaultFlags is still passed, so a restart applies the
    // same defaults again.
    val finalModifier = currentModifier
    val finalOnClick = currentOnClick
    restartComposer.endRestartGroup()?.updateScope { nextComposer, _ ->
        ActionButton(finalModifier, finalOnClick, nextComposer, d3.b_2.e(changedFlags or 1), defaultFlags)
    }
}
