/*
 * Declares how ad analytics events are reported, plus a helper that fills in defaults.
 * reportEventWithDefaults forwards to reportEvent and passes empty maps for the double and boolean
 * values, so callers that need only the common fields can leave the rest out.
 */
package analytics2

import app.analytics5.Activity2
import app.analytics5.EmptyName
import app.analytics5.HitKind
import app.analytics5.NamedEntry
import app.analytics5.NamedItem
import app.analytics5.NamedKey
import app.analytics5.NamedScreen

interface AdEventSink {

    object AdEventSinkDefaults {
        /**
         * Takes the sink as a parameter because it lives in a nested object, not in the interface
         * itself. screen defaults to EmptyName and the three map parameters default to empty maps.
         */
        fun reportEventWithDefaults(
            instance: AdEventSink,
            hitKind: HitKind,
            entry: NamedEntry,
            activity: Activity2,
            item: NamedItem,
            screen: NamedScreen = EmptyName,
            payload: Map<NamedKey, Any> = emptyMap(),
            intValue: Map<NamedKey, Int?> = emptyMap(),
            metricData: Map<NamedKey, String> = emptyMap(),
        ): Unit {
            // The two trailing emptyMap() arguments fill doubleValue and booleanValue, which this
            // helper does not expose.
            instance.reportEvent(
                hitKind,
                entry,
                activity,
                item,
                screen,
                payload,
                intValue,
                metricData,
                emptyMap(),
                emptyMap(),
            )
        }
    }

    fun reportSimpleEvent(entry: NamedEntry, activity: Activity2, item: NamedItem, screen: NamedScreen, payload: Map<NamedKey, Any>)

    fun reportEvent(hitKind: HitKind, entry: NamedEntry, activity: Activity2, item: NamedItem, screen: NamedScreen, payload: Map<NamedKey, Any>, intValue: Map<NamedKey, Int?>, metricData: Map<NamedKey, String>, doubleValue: Map<NamedKey, Double>, booleanValue: Map<NamedKey, Boolean>)
}
