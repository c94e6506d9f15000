/*
 * Declares an empty singleton object that has no state or members.
 */
package app.preference.widgets

object SettingsPlaceholder
