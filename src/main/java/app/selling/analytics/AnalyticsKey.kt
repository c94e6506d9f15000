/*
 * Defines a closed set of analytics parameter keys; each is a singleton whose NamedKey name is the
 * fixed string passed to the sealed constructor.
 */
package app.selling.analytics

import app.analytics5.NamedKey

sealed class AnalyticsKey(override val name: String) : NamedKey {
    data object StepUpdated: AnalyticsKey("step_updated")
    data object BoostPrice: AnalyticsKey("dimension93")
    data object ListingId: AnalyticsKey("dimension68")

    data object AttributeValueClicked : AnalyticsKey("Attribute_Value_Clicked")

    data object AttributeKey : AnalyticsKey("Attribute_Key")

    data object ProductTypeClicked : AnalyticsKey("PT_Clicked")

}
