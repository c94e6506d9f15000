/*
 * Captures the eleven arguments of a ComposeWidgets.SelectableChip call and calls SelectableChip
 * again with them when invoked with a Composer. The text is a TextModel. Two Function0 callbacks
 * are kept and go to the callee as onClick, then onLongClick. Only the first flag word is changed
 * before the call, and Unit is returned.
 */
package app.ui2;

import androidx.compose.ui.Modifier;

import ch.ricardo.shared.ui.model.TextModel;

import recomposition.ChangedFlagsUtils;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CheckboxLambda implements Function2 {

    public final Modifier modifier;

    public final TextModel text;

    public final boolean enabled;

    public final boolean checked;

    public final boolean visible;

    public final h3.c_2 textStyle;

    public final String tag;

    /**
     * Order matters: the callee gets onClick before onLongClick, so swapping the constructor
     * arguments swaps which callback fills which slot.
     */
    public final Function0 onClick;

    public final Function0 onLongClick;

    public final int changed;

    public final int changedAux;

    public CheckboxLambda(Modifier modifier, TextModel text, boolean enabled, boolean checked, boolean visible, h3.c_2 textStyle, String tag, Function0 onClick, Function0 onLongClick, int changed, int changedAux) {

        this.modifier = modifier;
        this.text = text;
        this.enabled = enabled;
        this.checked = checked;
        this.visible = visible;
        this.textStyle = textStyle;
        this.tag = tag;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.changed = changed;
        this.changedAux = changedAux;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        changed.intValue();
        // OR with 1 sets bit 0 whatever the stored value, e.g. 2 becomes 3, before
        // updateChangedFlags; changedAux is left as it is.
        int changed2 = ChangedFlagsUtils.updateChangedFlags(this.changed | 1);
        Modifier modifier = this.modifier;
        TextModel text = this.text;
        boolean enabled = this.enabled;
        boolean checked = this.checked;
        boolean visible = this.visible;
        h3.c_2 textStyle = this.textStyle;
        String tag = this.tag;
        Function0 onClick = this.onClick;
        Function0 onLongClick = this.onLongClick;
        // The Composer goes right after the two callbacks and before both flag words.
        ComposeWidgets.SelectableChip(modifier, text, enabled, checked, visible, textStyle, tag, onClick, onLongClick, composer, changed2, this.changedAux);
        return Unit.INSTANCE;
    }
}
