/*
 * Stores a Modifier, a float width, a Compose Shape and two flag words. Each invoke calls
 * ImageSectionKt.renderIcon with them and the supplied Composer, then returns Unit.
 */
package app.ui2;

import androidx.compose.ui.Modifier;

import recomposition.ChangedFlagsUtils;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShapeLambda implements Function2 {

    public final Modifier modifier;

    public final float width;

    public final androidx.compose.ui.graphics.Shape shape;

    public final int changed;

    public final int changedAux;

    public ShapeLambda(Modifier modifier, float width, androidx.compose.ui.graphics.Shape shape, int changed, int changedAux) {

        this.modifier = modifier;
        this.width = width;
        this.shape = shape;
        this.changed = changed;
        this.changedAux = changedAux;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        changed.intValue();
        // Only changed is adjusted, by setting bit 0 (e.g. 12 becomes 13) before
        // updateChangedFlags; changedAux is forwarded as stored, after the adjusted word.
        int changed2 = ChangedFlagsUtils.updateChangedFlags(this.changed | 1);
        Modifier modifier = this.modifier;
        float width = this.width;
        androidx.compose.ui.graphics.Shape shape = this.shape;
        ImageSectionKt.renderIcon(modifier, width, shape, composer, changed2, this.changedAux);
        return Unit.INSTANCE;
    }
}
