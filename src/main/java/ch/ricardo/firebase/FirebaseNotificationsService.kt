/*
 * Turns incoming push data messages into system notifications and keeps the push token in sync.
 * onMessageReceived passes each message through the injected handler, then the type parser, then a
 * login check for system types. It then sets outbid or watchlist badge state, builds tap and
 * dismiss PendingIntents that share one request code, reports a display event and posts the
 * notification. onNewToken hands a new token to two analytics components and uploads it in a
 * coroutine scope that onDestroy cancels. Koin resolves each dependency lazily on first use.
 */
package ch.ricardo.firebase

import analytics2.AdEventSink
import analytics2.AnalyticsManager2
import analytics2.AppsFlyerManager
import app.analytics4.AnalyticsEvent
import app.analytics4.AnalyticsInteraction
import app.analytics4.AnalyticsParameter
import app.analytics4.NotificationTypeParameter
import app.analytics5.Activity2
import app.analytics5.EmptyName
import app.analytics5.HitKind
import app.analytics5.ItemDimension
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import ch.ricardo.R
import ch.ricardo.ui.MainActivity
import ch.ricardo.util.broadcastReceiver.NotificationDeleteBroadcastReceiver
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.mfa.NotificationHandler
import notification.PushKey
import app.notifications.SharedEventBus
import app.notifications.ShowOutbidBadge
import app.notifications.ShowWatchlistBadge
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.preferences.PreferencesStore
import promo.ForegroundChecker
import promo.NotificationTypeParser
import auth.session.SessionDomain
import auth.user.PushNotificationService
import timber.log.Timber
class FirebaseNotificationsService : FirebaseMessagingService() {

    private val tokenStore by inject<AppsFlyerManager>()

    private val preferences by inject<PreferencesStore>()

    private val dispatcher by inject<SharedEventBus>()

    private val typeParser by inject<NotificationTypeParser>()

    /**
     * Koin passes the service itself as the construction parameter; like the other injected
     * fields, it is resolved on first access, not when the service is created.
     */
    private val messageFilter by inject<NotificationHandler> {
        parametersOf(this)
    }

    private val tokenRegistry by inject<AnalyticsManager2>()

    private val analyticsTracker by inject<AdEventSink>()

    private val tokenUploader by inject<PushNotificationService>()

    private val apiClient by inject<SessionDomain>()

    /**
     * Main-thread scope for token uploads; the SupervisorJob keeps one failed child from
     * cancelling the scope for later launches, and onDestroy cancels whatever is still running.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // A message the handler reports as handled (true) is consumed here and shows no
        // notification.
        if (messageFilter.handleMessage(remoteMessage.data)) return

        // Data the parser cannot map to a type yields null, and the message is dropped silently.
        val type = typeParser.parse(remoteMessage.data) ?: return

        // runBlocking blocks the receiving thread until the login state is known. The check is !=
        // true, so both false and null drop the message, and a null state counts as logged out.
        // PDPNotificationType extends SystemNotificationType, so article pushes are dropped too
        // when the user is not logged in.
        if (type is SystemNotificationType &&
            runBlocking { apiClient.getLoginState() != true }) return

        // Badge state for outbid and watchlist pushes: in the foreground an event goes on the bus
        // at once, otherwise a preference flag is stored for later. Other PDP types set no badge,
        // and the notification below is posted in every case.
        if (type is PDPNotificationType) {
            if (type.type == PushNotificationType.OUTBID.toString()) {
                if (ForegroundChecker.isForeground(applicationContext)) {
                    dispatcher.publish(ShowOutbidBadge(type.articleId))
                } else {
                    preferences.putBoolean(OUTBID_KEY, true)
                }
            } else if (type.type == PushNotificationType.WATCHLIST_REMINDER.toString()) {
                if (ForegroundChecker.isForeground(applicationContext)) {
                    dispatcher.publish(ShowWatchlistBadge(type.articleId))
                } else {
                    preferences.putBoolean(AUCTION_ENDING_KEY, true)
                }
            }
        }

        val intent = Intent(this, MainActivity::class.java).apply {
            // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
            // closed.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(PushKey.NOTIFICATION_TYPE_KEY.toString(), type)
        }
        // One code serves as both the PendingIntent request code and the notification id. For the
        // data classes shown, the hash comes from all fields, so an identical repeated push
        // replaces the earlier notification instead of adding another.
        val requestCode = type.hashCode()
        // ONE_SHOT lets the tap intent fire once; FLAG_IMMUTABLE is required for PendingIntents on
        // Android 12 and later.
        val notifyIntent = PendingIntent.getActivity(
            this, requestCode, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        val notificationBuilder = NotificationCompat.Builder(
            this, NOTIFICATION_CHANNEL_ID
        )
            .setSmallIcon(R.drawable.notification_icon_v1)
            .setContentTitle(type.title)
            .setContentText(type.message)
            .setAutoCancel(true)
            .setSound(soundUri)
            .setContentIntent(notifyIntent)
            // The type rides on the notification too: NotificationBadgeManager finds an article's notifications by it.
            .addExtras(bundleOf(PushKey.NOTIFICATION_TYPE_KEY.toString() to type))

        with(notificationManager) {
            // On Android 8 and later the channel must exist before notify. Creating a channel
            // again under an existing id keeps a single channel, so this runs on every message.
            createNotificationChannel(
                NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    NOTIFICATION_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }

        // Dismissing the notification broadcasts the same type to
        // NotificationDeleteBroadcastReceiver under the custom action. It shares the request code,
        // but as a broadcast it does not match the activity PendingIntent.
        notificationBuilder.setDeleteIntent(
            PendingIntent.getBroadcast(
                this@FirebaseNotificationsService, requestCode,
                Intent(
                    this@FirebaseNotificationsService,
                    NotificationDeleteBroadcastReceiver::class.java
                ).apply {
                    action = NOTIFICATION_DELETE
                    putExtra(PushKey.NOTIFICATION_TYPE_KEY.toString(), type)
                },
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )
        )

        // tracking
        AdEventSink.AdEventSinkDefaults.reportEventWithDefaults(
            analyticsTracker,
            HitKind.EventHit,
            AnalyticsEvent.NotificationDisplayed,
            Activity2.BrowsingActivity,
            AnalyticsInteraction.NotificationInteraction,
            EmptyName,
            payload = when (type) {
                is PDPNotificationType -> {
                    // Article pushes also report the product id; linkedMapOf keeps the parameters
                    // in insertion order.
                    linkedMapOf(
                        NotificationTypeParameter.NotificationType to type.type,
                        ItemDimension.ProductId to type.articleId
                    )
                }
                is CockpitNotificationType -> {
                    // Saved-search pushes report the saved search id instead of a product id.
                    linkedMapOf(
                        NotificationTypeParameter.NotificationType to type.type,
                        AnalyticsParameter.SavedSearchId to type.savedSearchId
                    )
                }
                else -> linkedMapOf(NotificationTypeParameter.NotificationType to type.type)
            }
        )

        // Posted only after the delete intent is attached, so the built notification carries it;
        // an earlier notification with the same id is replaced.
        notificationManager.notify(requestCode, notificationBuilder.build())
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Timber.e(token)
        // The same token goes to AppsFlyerManager as the uninstall token and to AnalyticsManager2
        // as the user id.
        tokenStore.setUninstallToken(token)
        tokenRegistry.setUserId(token)
        // The upload is the only asynchronous step; because it runs in scope, destroying the
        // service cancels an upload still in progress.
        scope.launch {
            tokenUploader.updateToken(token)
        }
    }

    private companion object {
        /**
         * Channels persist in system settings under their id, so changing this value leaves the
         * old channel behind.
         */
        const val NOTIFICATION_CHANNEL_ID = "notificationChannel"
        const val NOTIFICATION_CHANNEL_NAME = "Bidmart notifications"
        /**
         * Preference keys set when a badge push arrives while the app is in the background.
         */
        const val OUTBID_KEY = "SHOW_OUTBID_BADGE"
        const val AUCTION_ENDING_KEY = "SHOW_AUCTION_ENDING_BADGE"
        const val NOTIFICATION_DELETE = "ch.ricardo.action.NOTIFICATION_DELETE"
    }
}
