/*
 * Pairs the private and commercial seller kinds with integer filter codes 1 and 4.
 */
package ch.ricardo.data.search;

public enum SellerType {
    PRIVATE(1),COMMERCIAL(4);

    private final int filterCode;

    SellerType(int filterCode) {
        this.filterCode = filterCode;
    }

    public final int getFilterCode() {
        return filterCode;
    }
}
