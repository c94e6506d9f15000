/*
 * Comparator backed by a two-argument function. Each result must be a Number and is narrowed to
 * int with intValue.
 */
package app.crypto;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public final class FunctionComparator implements Comparator {

    public final Function2 function;

    public FunctionComparator(CompareFunction function) {
        this.function = function;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ((Number) this.function.invoke(obj, obj2)).intValue();
    }
}
