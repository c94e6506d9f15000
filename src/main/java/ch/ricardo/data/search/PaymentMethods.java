/*
 * Pairs each payment method with a fixed integer filter code.
 */
package ch.ricardo.data.search;

public enum PaymentMethods {
    /**
     * CASH is declared last, so its ordinal() is 3 while its code is 4, and DESCRIPTION's is 64.
     */
    CREDIT_CARD(1),BANK_TRANSFER(2),DESCRIPTION(64),CASH(4);

    private final int filterCode;

    PaymentMethods(int filterCode) {
        this.filterCode = filterCode;
    }

    public final int getFilterCode() {
        return filterCode;
    }
}
