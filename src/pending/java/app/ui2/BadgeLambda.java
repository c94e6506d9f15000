/*
 * Captures a Modifier, a flag word and a resource id. When invoked with a Composer, it calls
 * BlockingOverlayKt.BlockingOverlay with them and returns Unit.
 */
package app.ui2;

import androidx.compose.ui.Modifier;

import recomposition.ChangedFlagsUtils;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BadgeLambda implements Function2 {

    public final Modifier modifier;

    public final int changed;

    public final int resId;

    public BadgeLambda(Modifier modifier, int changed, int resId) {

        this.modifier = modifier;
        this.changed = changed;
        this.resId = resId;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        changed.intValue();
        // Bit 0 of the captured flags is forced on before updateChangedFlags, so a stored 6
        // becomes 7.
        int changed2 = ChangedFlagsUtils.updateChangedFlags(this.changed | 1);
        Modifier modifier = this.modifier;
        int resId = this.resId;
        // The callee takes the Composer second and the flags third, with the resource id last, an
        // order unlike the constructor's.
        BlockingOverlayKt.BlockingOverlay(modifier, composer, changed2, resId);
        return Unit.INSTANCE;
    }
}
