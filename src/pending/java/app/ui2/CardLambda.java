/*
 * Stores the full argument list of one ButtonKt.drawIconFab call and repeats that call when
 * invoked with a Composer. The list holds two colour longs, an elevation, text, two booleans, a
 * click callback and two flag words. Only the first flag word is adjusted before the call;
 * changedAux is passed on exactly as stored, and the result is Unit.
 */
package app.ui2;

import androidx.compose.ui.Modifier;

import recomposition.ChangedFlagsUtils;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CardLambda implements Function2 {

    public final Modifier modifier;

    /**
     * Colours stay raw long values and are handed on without any conversion.
     */
    public final long containerColor;

    public final long contentColor;

    public final int elevation;

    public final String text;

    public final boolean enabled;

    public final boolean selected;

    public final Function0 onClick;

    public final int changed;

    /**
     * Kept apart from changed and never altered, while changed gets bit 0 set on each invoke.
     */
    public final int changedAux;

    public CardLambda(Modifier modifier, long containerColor, long contentColor, int elevation, String text, boolean enabled, boolean selected, Function0 onClick, int changed, int changedAux) {

        this.modifier = modifier;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.text = text;
        this.enabled = enabled;
        this.selected = selected;
        this.onClick = onClick;
        this.changed = changed;
        this.changedAux = changedAux;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        changed.intValue();
        // OR with 1 leaves every bit that is already set untouched, so 0x30 becomes 0x31 before
        // updateChangedFlags runs.
        int changed2 = ChangedFlagsUtils.updateChangedFlags(this.changed | 1);
        Modifier modifier = this.modifier;
        long containerColor = this.containerColor;
        long contentColor = this.contentColor;
        int elevation = this.elevation;
        String text = this.text;
        boolean enabled = this.enabled;
        boolean selected = this.selected;
        Function0 onClick = this.onClick;
        // The callee expects the Composer after the callback, followed by the adjusted flags and
        // then changedAux, in that order.
        ButtonKt.drawIconFab(modifier, containerColor, contentColor, elevation, text, enabled, selected, onClick, composer, changed2, this.changedAux);
        return Unit.INSTANCE;
    }
}
