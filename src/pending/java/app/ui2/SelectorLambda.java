/*
 * Keeps the arguments of one ValidationInputFieldKt.ValidationInputField call and repeats that
 * call when invoked with a Composer. The arguments are a Modifier, a ValidationState, a
 * value-change callback, an index, a boolean, a dismiss callback and two flag words. Only changed
 * is adjusted before the call; changedAux and every other value pass through exactly as stored,
 * and Unit is returned.
 */
package app.ui2;

import androidx.compose.ui.Modifier;

import app.ui.input.ValidationState;

import recomposition.ChangedFlagsUtils;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SelectorLambda implements Function2 {

    public final Modifier modifier;

    public final ValidationState state;

    public final Function1 onValueChange;

    public final int selectedIndex;

    public final boolean selected;

    public final Function0 onDismiss;

    public final int changed;

    public final int changedAux;

    public SelectorLambda(Modifier modifier, ValidationState validationState, Function1 onValueChange,
                   int selectedIndex, boolean selected, Function0 onDismiss, int changed, int changedAux) {

        this.modifier = modifier;
        // The constructor parameter validationState is stored as state.
        this.state = validationState;
        this.onValueChange = onValueChange;
        this.selectedIndex = selectedIndex;
        this.selected = selected;
        this.onDismiss = onDismiss;
        this.changed = changed;
        this.changedAux = changedAux;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        changed.intValue();
        // A stored changed of 2 becomes 3 through the OR with 1, before updateChangedFlags.
        int changed2 = ChangedFlagsUtils.updateChangedFlags(this.changed | 1);
        Modifier modifier = this.modifier;
        ValidationState state = this.state;
        Function1 onValueChange = this.onValueChange;
        int selectedIndex = this.selectedIndex;
        boolean selected = this.selected;
        Function0 onDismiss = this.onDismiss;
        // The Composer sits between the dismiss callback and the two flag words in the callee's
        // parameter list.
        ValidationInputFieldKt.ValidationInputField(modifier, state, onValueChange, selectedIndex, selected, onDismiss, composer, changed2, this.changedAux);
        return Unit.INSTANCE;
    }
}
