/*
 * Three address validation outcomes, each holding a fixed human-readable description that
 * getDescription returns.
 */
package ch.ricardo.ui.product.buy.models;

public enum AddressValidationStatus {
    VALID("Valid"),
    INVALID("Not Valid"),
    UNKNOWN("Unknown");

    private final String description;

    AddressValidationStatus(final String description) {
        this.description = description;
    }

    public final String getDescription() {
        return this.description;
    }
}
