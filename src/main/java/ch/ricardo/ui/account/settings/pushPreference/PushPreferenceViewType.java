/*
 * Constants for the two entry kinds in push preferences: header and preference.
 */
package ch.ricardo.ui.account.settings.pushPreference;

public enum PushPreferenceViewType {
    HEADER,
    PREFERENCE
}
