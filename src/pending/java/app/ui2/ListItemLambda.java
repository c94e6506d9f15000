/*
 * Stores the ten constructor arguments for InputFieldKt.InputField and calls InputField with them
 * when invoked with a Composer. It keeps only one flag word. The badge is held as an Integer
 * object, so it can be null and is passed on as it is. The call returns Unit.
 */
package app.ui2;

import androidx.compose.ui.Modifier;

import recomposition.ChangedFlagsUtils;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListItemLambda implements Function2 {

    public final Modifier modifier;

    public final String title;

    public final boolean enabled;

    public final String subtitle;

    /**
     * A boxed Integer, so unlike count it may hold null.
     */
    public final Integer badge;

    public final int count;

    public final boolean selected;

    /**
     * onSelect takes one argument and onClick takes none; they reach InputField in that order,
     * after selected.
     */
    public final Function1 onSelect;

    public final Function0 onClick;

    public final int changed;

    public ListItemLambda(Modifier modifier, String title, boolean enabled, String subtitle, Integer badge, int count, boolean selected, Function1 onSelect, Function0 onClick, int changed) {

        this.modifier = modifier;
        this.title = title;
        this.enabled = enabled;
        this.subtitle = subtitle;
        this.badge = badge;
        this.count = count;
        this.selected = selected;
        this.onSelect = onSelect;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        changed.getClass();
        // The stored changed gets bit 0 set, e.g. 0 becomes 1, before updateChangedFlags; the
        // callee takes no second flag word.
        int changed2 = ChangedFlagsUtils.updateChangedFlags(this.changed | 1);
        Modifier modifier = this.modifier;
        String title = this.title;
        boolean enabled = this.enabled;
        String subtitle = this.subtitle;
        Integer badge = this.badge;
        int count = this.count;
        boolean selected = this.selected;
        Function1 onSelect = this.onSelect;
        Function0 onClick = this.onClick;
        InputFieldKt.InputField(modifier, title, enabled, subtitle, badge, count, selected, onSelect, onClick, composer, changed2);
        return Unit.INSTANCE;
    }
}
