/*
 * Keeps a Modifier, a colour held as a long and two flag words. Each invoke calls
 * ImageSectionKt.renderIconTint with them and the given Composer, then returns Unit.
 */
package app.ui2;

import androidx.compose.ui.Modifier;

import recomposition.ChangedFlagsUtils;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ColorLambda implements Function2 {

    public final Modifier modifier;

    public final long color;

    public final int changed;

    public final int changedAux;

    public ColorLambda(Modifier modifier, long color, int changed, int changedAux) {

        this.modifier = modifier;
        this.color = color;
        this.changed = changed;
        this.changedAux = changedAux;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        changed.intValue();
        // Only changed gets bit 0 set, e.g. 8 becomes 9, before updateChangedFlags; changedAux is
        // handed on as stored, after the adjusted word.
        int changed2 = ChangedFlagsUtils.updateChangedFlags(this.changed | 1);
        Modifier modifier = this.modifier;
        long color = this.color;
        ImageSectionKt.renderIconTint(modifier, color, composer, changed2, this.changedAux);
        return Unit.INSTANCE;
    }
}
