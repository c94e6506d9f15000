/*
 * Pairs each item condition with an integer filter code; the codes 1, 2, 8, 16 and 32 are distinct
 * powers of two.
 */
package ch.ricardo.data.search;

public enum ItemConditionType {
    NEW_SEE_DESCRIPTION(1),
    ORIGINAL_PACKAGE(2),
    USED(8),
    DEFECTIVE(16),
    ANTIQUE(32);

    private final int filterCode;

    ItemConditionType(int filterCode) {
        this.filterCode = filterCode;
    }

    public final int getFilterCode() {
        return filterCode;
    }
}
