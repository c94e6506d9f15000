/*
 * Captures the eleven arguments of a ComposeWidgets.ToggleChip call and reissues the call with the
 * Composer passed to invoke. The arguments are TextModel values for title, subtitle and trailing
 * text, two style values, two booleans, a click callback and two flag words. The first flag word
 * has bit 0 set before use, the second is forwarded unchanged, and the result is Unit.
 */
package app.ui2;

import androidx.compose.ui.Modifier;

import ch.ricardo.shared.ui.model.TextModel;

import recomposition.ChangedFlagsUtils;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ListRowLambda implements Function2 {

    public final Modifier modifier;

    public final TextModel title;

    public final boolean enabled;

    public final boolean selected;

    public final h3.c_2 titleStyle;

    public final TextModel subtitle;

    public final h3.c_2 subtitleStyle;

    public final TextModel trailing;

    public final Function0 onClick;

    public final int changed;

    public final int changedAux;

    public ListRowLambda(Modifier modifier, TextModel textModel, boolean enabled, boolean selected, h3.c_2 titleStyle, TextModel subtitle, h3.c_2 subtitleStyle, TextModel trailing, Function0 onClick, int changed, int changedAux) {

        this.modifier = modifier;
        // The constructor parameter textModel is stored as title.
        this.title = textModel;
        this.enabled = enabled;
        this.selected = selected;
        this.titleStyle = titleStyle;
        this.subtitle = subtitle;
        this.subtitleStyle = subtitleStyle;
        this.trailing = trailing;
        this.onClick = onClick;
        this.changed = changed;
        this.changedAux = changedAux;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        changed.intValue();
        // For example, a stored changed of 0x24 is passed to updateChangedFlags as 0x25.
        int changed2 = ChangedFlagsUtils.updateChangedFlags(this.changed | 1);
        Modifier modifier = this.modifier;
        TextModel title = this.title;
        boolean enabled = this.enabled;
        boolean selected = this.selected;
        h3.c_2 titleStyle = this.titleStyle;
        TextModel subtitle = this.subtitle;
        h3.c_2 subtitleStyle = this.subtitleStyle;
        TextModel trailing = this.trailing;
        Function0 onClick = this.onClick;
        // Argument order must match ToggleChip: title, enabled, selected, title style, subtitle
        // with its style, trailing, callback, Composer, then both flag words.
        ComposeWidgets.ToggleChip(modifier, title, enabled, selected, titleStyle, subtitle, subtitleStyle, trailing, onClick, composer, changed2, this.changedAux);
        return Unit.INSTANCE;
    }
}
