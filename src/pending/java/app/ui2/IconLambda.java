/*
 * Stores a resource id and a flag word. When invoked with a Composer, it calls
 * ComposeWidgets.CountBadge with the id, the Composer and the adjusted flags.
 */
package app.ui2;

import recomposition.ChangedFlagsUtils;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconLambda implements Function2 {

    public final int resId;

    public final int flags;

    public IconLambda(int resId, int flags) {
        this.resId = resId;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        Integer flags = (Integer) flagsArg;
        flags.intValue();
        // Bit 0 is forced on, so stored flags of 0 reach updateChangedFlags as 1.
        int flags2 = ChangedFlagsUtils.updateChangedFlags(this.flags | 1);
        int resId = this.resId;
        ComposeWidgets.CountBadge(resId, composer, flags2);
        return Unit.INSTANCE;
    }
}
