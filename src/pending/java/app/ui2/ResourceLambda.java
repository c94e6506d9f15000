/*
 * Holds only a flag word. Each invoke calls SearchBarComponents.searchIcon with the adjusted flags
 * first and the given Composer second, then returns Unit.
 */
package app.ui2;

import androidx.compose.runtime.Composer;

import recomposition.ChangedFlagsUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ResourceLambda implements Function2 {

    public final int changed;

    public ResourceLambda(int changed) {
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        changed.intValue();
        // Setting bit 0 turns a stored 0 into 1 before updateChangedFlags.
        int changed2 = ChangedFlagsUtils.updateChangedFlags(this.changed | 1);
        SearchBarComponents.searchIcon(changed2, composer);
        return Unit.INSTANCE;
    }
}
