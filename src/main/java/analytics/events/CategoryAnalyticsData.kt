/*
 * Carries the label, action and screen for one report; args defaults to an empty map when omitted.
 */
package analytics.events

import app.analytics5.NamedEntry
import app.analytics5.NamedItem
import app.analytics5.NamedKey
import app.analytics5.NamedScreen

data class CategoryAnalyticsData(
    val label: NamedEntry,
    val action: NamedItem,
    val screen: NamedScreen,
    val args: Map<NamedKey, Any> = emptyMap()
)
