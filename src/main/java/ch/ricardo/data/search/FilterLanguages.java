/*
 * Pairs each language constant with a fixed integer filter code that getFilterCode returns.
 */
package ch.ricardo.data.search;

public enum FilterLanguages {
    FR(1),DE(2);

    private final int filterCode;

    FilterLanguages(int filterCode) {
        this.filterCode = filterCode;
    }

    public final int getFilterCode() {
        return filterCode;
    }
}
