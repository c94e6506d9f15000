package tracking

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import preferences.PreferencesManager
import java.util.UUID

/**
 * Sends the events to Firebase Analytics; the session id is the device's id, made and stored once.
 */
class AnalyticsManagerImpl(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val preferencesManager: PreferencesManager,
) : AnalyticsManager {

    override fun track(
        contentType: ContentType,
        trackingEvent: TrackingEvent,
        element: Element,
        contentGroup: ContentGroup,
        screen: Screen,
        parameters: Map<TrackingParameter, String>,
    ) {
        val bundle = Bundle().apply {
            putString("content_type", contentType.value)
            putString("element", element.value)
            putString("content_group", contentGroup.value)
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screen.value)
            parameters.forEach { (key, value) -> putString(key.value, value) }
        }
        firebaseAnalytics.logEvent(trackingEvent.value, bundle)
    }

    override fun trackScreen(pageType: String, page: String, section: String, subPage: String) {
        val bundle = Bundle().apply {
            putString("page_type", pageType)
            putString("page_section", section)
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "$page/$subPage")
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override fun sessionId(): String =
        preferencesManager.getString("UUID_KEY").ifEmpty {
            UUID.randomUUID().toString().also { preferencesManager.putString("UUID_KEY", it) }
        }
}
