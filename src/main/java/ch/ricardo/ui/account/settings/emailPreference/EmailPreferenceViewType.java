/*
 * Constants for the two entry kinds in email preferences: header and preference.
 */
package ch.ricardo.ui.account.settings.emailPreference;

public enum EmailPreferenceViewType {
    HEADER,
    PREFERENCE
}
