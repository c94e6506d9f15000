/*
 * Pairs each shipping option (free, paid, pickup) with a fixed integer filter code returned by
 * getFilterCode.
 */
package ch.ricardo.data.search;

public enum ShippingType {
    FREE(1),PAID(4),PICKUP(8);

    private final int filterCode;

    ShippingType(int filterCode) {
        this.filterCode = filterCode;
    }

    public final int getFilterCode() {
        return filterCode;
    }
}
