/*
 * Pairs each listing category with a fixed integer filter code returned by getFilterCode.
 */
package ch.ricardo.data.search;

/**
 * The codes skip 5, 8 and 9 and start at 1, so ordinal() never equals the code; use getFilterCode.
 */
public enum ListingType {
    MOST_POPULAR(1),
    PROMO_OFFERS(2),
    STARTING_FROM_ONE(3),
    NEWLY_CREATED(4),
    PREMIUM(6),
    HOURS_24(7),
    LATEST_UPLOAD(10);

    private final int filterCode;

    ListingType(int filterCode) {
        this.filterCode = filterCode;
    }

    public final int getFilterCode() {
        return filterCode;
    }
}
