/*
 * Holds the arguments of one ComposeWidgets.ActionButton call and replays that call when invoked
 * with a Composer, so the same button can be composed again from the stored values. The
 * constructor only stores its five arguments, and invoke reads them back unchanged and returns
 * Unit.
 */
package app.ui2;

import androidx.compose.ui.Modifier;

import ch.ricardo.shared.ui.model.TextModel;

import recomposition.ChangedFlagsUtils;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonLambda implements Function2 {

    public final Modifier modifier;

    public final TextModel text;

    public final boolean enabled;

    public final Function0 onClick;

    public final int changed;

    public ButtonLambda(Modifier modifier, TextModel text, boolean enabled, Function0 onClick, int changed) {

        this.modifier = modifier;
        this.text = text;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Both arguments are cast without checks, so invoke must get a Composer and an Integer or
        // it throws ClassCastException.
        Integer changed = (Integer) changedArg;
        changed.getClass();
        // Setting bit 0 means a stored 4 reaches updateChangedFlags as 5.
        int changed2 = ChangedFlagsUtils.updateChangedFlags(this.changed | 1);
        Modifier modifier = this.modifier;
        TextModel text = this.text;
        boolean enabled = this.enabled;
        Function0 onClick = this.onClick;
        ComposeWidgets.ActionButton(modifier, text, enabled, onClick, composer, changed2);
        return Unit.INSTANCE;
    }
}
