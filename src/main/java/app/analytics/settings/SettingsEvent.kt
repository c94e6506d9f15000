/*
 * Every subclass reports one fixed name, declared once on the base.
 */
package app.analytics.settings

import app.analytics5.NamedEntry

sealed class SettingsEvent : NamedEntry {
    override val name: String = "Settings_Screen_Viewed"

    data object SettingsScreenViewed : SettingsEvent()
}
