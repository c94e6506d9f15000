/*
 * Handles broadcasts carrying one specific delete action by reading a NotificationType from the
 * intent extras and reporting a NotificationDismissed event through the injected AdEventSink. The
 * payload always holds the type's type value. PDP and cockpit subtypes also add their article or
 * saved-search id.
 */
package ch.ricardo.util.broadcastReceiver

import analytics2.AdEventSink
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.analytics4.AnalyticsEvent
import app.analytics4.AnalyticsInteraction
import app.analytics4.AnalyticsParameter
import app.analytics4.NotificationTypeParameter
import app.analytics5.Activity2
import app.analytics5.EmptyName
import app.analytics5.HitKind
import app.analytics5.ItemDimension
import app.analytics5.NamedKey
import ch.ricardo.firebase.CockpitNotificationType
import ch.ricardo.firebase.NotificationType
import ch.ricardo.firebase.PDPNotificationType
import notification.PushKey
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.LinkedHashMap

// Reports the dismissal of a notification to analytics.
class NotificationDeleteBroadcastReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * Koin resolves this lazily, on its first access inside onReceive.
     */
    private val adEventSink: AdEventSink by inject()

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent, any other action or an absent extra reports nothing.
        if (intent != null && intent.action != null && intent.action == "ch.ricardo.action.NOTIFICATION_DELETE") {
            (intent?.extras?.get(PushKey.NOTIFICATION_TYPE_KEY.toString()) as NotificationType?)?.let { notificationType ->
                val params = LinkedHashMap<NamedKey, Any>()
                // LinkedHashMap keeps insertion order, so the type entry precedes any id entry in
                // the payload.
                params[NotificationTypeParameter.NotificationType] = notificationType.type
                when (notificationType) {
                    is PDPNotificationType -> params[ItemDimension.ProductId] = notificationType.articleId
                    is CockpitNotificationType -> params[AnalyticsParameter.SavedSearchId] = notificationType.savedSearchId
                    else -> Unit
                }
                // Hit kind, activity, item and the EmptyName screen are fixed, so only the payload
                // differs between dismissals.
                AdEventSink.AdEventSinkDefaults.reportEventWithDefaults(adEventSink, hitKind = HitKind.EventHit, entry = AnalyticsEvent.NotificationDismissed, activity = Activity2.BrowsingActivity, item = AnalyticsInteraction.NotificationInteraction, screen = EmptyName,
                    payload = params
                )
            }
        }
    }
}
