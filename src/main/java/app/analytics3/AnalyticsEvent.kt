/*
 * Defines a closed set of analytics events, each reporting its name through NamedEntry. Every
 * subclass keeps one prebuilt instance made with a fixed event name.
 */
package app.analytics3

import app.analytics5.NamedEntry

/**
 * The name is stored once here and overrides NamedEntry's name, so subclasses only forward their
 * constructor argument.
 */
sealed class AnalyticsEvent(override val name: String) : NamedEntry {
    class ContactFormTapped(name: String) : AnalyticsEvent(name) {
        companion object {
            val instance = ContactFormTapped("Contact_Form_Tapped")
        }
    }

    class HelpInfoButtonTapped(name: String) : AnalyticsEvent(name) {
        companion object {
            val instance = HelpInfoButtonTapped("Help_Info_Button_Tapped")
        }
    }

    class PhoneCallTapped(name: String) : AnalyticsEvent(name) {
        companion object {
            val instance = PhoneCallTapped("Phone_Call_Tapped")
        }
    }

    class LegalInformationTapped(name: String) : AnalyticsEvent(name) {
        companion object {
            val instance = LegalInformationTapped("Legal_Information_Tapped")
        }
    }
}
