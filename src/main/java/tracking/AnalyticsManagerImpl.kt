package tracking

import analytics2.AdEventSink
import app.analytics5.Activity2
import app.analytics5.HitKind
import app.analytics5.NamedEntry
import app.analytics5.NamedItem
import app.analytics5.NamedKey
import app.analytics5.NamedScreen
import com.google.firebase.analytics.FirebaseAnalytics
import preferences.PreferencesManager
import java.util.UUID

/**
 * Sends the events through the app's analytics sink (FirebaseAnalyticsManagerImpl: to Firebase Analytics only while
 * the consent is given); the session id is the device's id, made and stored once.
 */
class AnalyticsManagerImpl(
    private val sink: AdEventSink,
    private val preferencesManager: PreferencesManager,
) : AnalyticsManager {

    /** A name as the sink's events, actions, screens and parameters carry it. */
    private class Name(override val name: String) : NamedEntry, NamedItem, NamedKey, NamedScreen

    override fun track(
        contentType: ContentType,
        trackingEvent: TrackingEvent,
        element: Element,
        contentGroup: ContentGroup,
        screen: Screen,
        parameters: Map<TrackingParameter, String>,
    ) {
        val strings = mapOf<NamedKey, String>(Name("content_type") to contentType.value, Name("element") to element.value, Name("content_group") to contentGroup.value) +
            parameters.map { (key, value) -> Name(key.value) to value }
        sink.reportEvent(HitKind.EventHit, Name(trackingEvent.value), Activity2.UserActivity, Name(element.value), Name(screen.value),
            emptyMap(), emptyMap(), strings, emptyMap(), emptyMap())
    }

    override fun trackScreen(pageType: String, page: String, section: String, subPage: String) {
        sink.reportSimpleEvent(Name(FirebaseAnalytics.Event.SCREEN_VIEW), Activity2.UserActivity, Name(pageType), Name("$page/$subPage"),
            mapOf(Name("page_type") to pageType, Name("page_section") to section))
    }

    override fun sessionId(): String =
        preferencesManager.getString("UUID_KEY").ifEmpty {
            UUID.randomUUID().toString().also { preferencesManager.putString("UUID_KEY", it) }
        }
}
