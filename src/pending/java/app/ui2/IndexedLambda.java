/*
 * Stores an int index and a flag word. Each invoke calls SearchBarComponents.hintText with that
 * index, the given Composer and the adjusted flags, and returns Unit.
 */
package app.ui2;

import recomposition.ChangedFlagsUtils;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IndexedLambda implements Function2 {

    public final int index;

    public final int changed;

    public IndexedLambda(int index, int changed) {

        this.index = index;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        changed.intValue();
        // With a stored changed of 6, the value passed to updateChangedFlags is 7.
        int changed2 = ChangedFlagsUtils.updateChangedFlags(this.changed | 1);
        int index = this.index;
        SearchBarComponents.hintText(index, composer, changed2);
        return Unit.INSTANCE;
    }
}
