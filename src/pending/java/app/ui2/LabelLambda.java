/*
 * Captures the arguments of one ButtonKt.drawOutlinedButton call and repeats the call with the
 * Composer supplied at invoke time. The arguments are a modifier, label text, a long colour, a
 * style value, two booleans, a click callback and two flag words. All fields are final, so every
 * invoke passes the same stored values, and only the Composer changes.
 */
package app.ui2;

import androidx.compose.ui.Modifier;

import recomposition.ChangedFlagsUtils;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LabelLambda implements Function2 {

    public final Modifier modifier;

    public final String label;

    public final long color;

    public final h3.c_2 style;

    public final boolean enabled;

    public final boolean checked;

    public final Function0 onClick;

    public final int changed;

    public final int changedAux;

    public LabelLambda(Modifier modifier, String label, long color, h3.c_2 textStyle, boolean enabled, boolean checked, Function0 onClick, int changed, int changedAux) {

        this.modifier = modifier;
        this.label = label;
        this.color = color;
        // The constructor parameter textStyle is kept in the field style, unchanged.
        this.style = textStyle;
        this.enabled = enabled;
        this.checked = checked;
        this.onClick = onClick;
        this.changed = changed;
        this.changedAux = changedAux;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        changed.intValue();
        // Only the first flag word is adjusted: bit 0 is set, e.g. 4 becomes 5, and then
        // updateChangedFlags runs; changedAux is forwarded as stored.
        int changed2 = ChangedFlagsUtils.updateChangedFlags(this.changed | 1);
        Modifier modifier = this.modifier;
        String label = this.label;
        long color = this.color;
        h3.c_2 style = this.style;
        boolean enabled = this.enabled;
        boolean checked = this.checked;
        Function0 onClick = this.onClick;
        ButtonKt.drawOutlinedButton(modifier, label, color, style, enabled, checked, onClick, composer, changed2, this.changedAux);
        return Unit.INSTANCE;
    }
}
