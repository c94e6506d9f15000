/*
 * Pairs each offer type (auction, buy-now or both) with a fixed integer filter code.
 */
package ch.ricardo.data.search;

public enum OfferType {
    AUCTION(1),
    BUYNOW(2),
    BOTH(3);

    private final int filterCode;

    OfferType(int filterCode) {
        this.filterCode = filterCode;
    }

    public final int getFilterCode() {
        return filterCode;
    }
}
