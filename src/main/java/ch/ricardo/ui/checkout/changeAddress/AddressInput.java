/*
 * Lists the address form inputs, each with its maximum character count; for example ZIP_CODE
 * allows 6 and STREET_NR 10.
 */
package ch.ricardo.ui.checkout.changeAddress;

public enum AddressInput {
    FIRST_NAME(70),
    LAST_NAME(70),
    STREET_NAME(70),
    STREET_NR(10),
    ZIP_CODE(6),
    CITY(50),
    ADDITIONAL_ADDRESS(25);

    private final int maxChars;

    AddressInput(int maxChars) {
        this.maxChars = maxChars;
    }

    public final int getMaxChars() {
        return maxChars;
    }
}
