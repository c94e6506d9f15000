/*
 * Names the two notification channels; toString returns the lowercase value, such as "email" for
 * EMAIL.
 */
package ch.ricardo.data.api.network;

public enum NotificationPreferenceType {
    EMAIL("email"),
    PUSH("push");

    private final String value;

    NotificationPreferenceType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
