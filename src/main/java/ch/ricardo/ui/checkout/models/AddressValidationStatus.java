/*
 * Address validation outcomes, each with a readable description; INVALID's description is "Not
 * Valid", not its constant name.
 */
package ch.ricardo.ui.checkout.models;

public enum AddressValidationStatus {
    VALID("Valid"),
    INVALID("Not Valid"),
    UNKNOWN("Unknown");

    private final String description;

    AddressValidationStatus(String description) {
        this.description = description;
    }

    public final String getDescription() {
        return description;
    }
}
