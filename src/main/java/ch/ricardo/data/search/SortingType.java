/*
 * Pairs each sort order with an integer filter code; BEST_MATCH uses 0 and the codes are not
 * contiguous.
 */
package ch.ricardo.data.search;

public enum SortingType {
    BEST_MATCH(0),
    CLOSE_TO_END(1),
    NEWEST(2),
    MOST_BIDS(5),
    LOWEST_PRICE(9),
    HIGHEST_PRICE(10);

    private final int filterCode;

    SortingType(int filterCode) {
        this.filterCode = filterCode;
    }

    public final int getFilterCode() {
        return filterCode;
    }
}
