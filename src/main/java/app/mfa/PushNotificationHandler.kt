/*
 * Turns an incoming push data map into a system notification for an MFA request, but only if the
 * MFA service recognises the message and can parse it. handleMessage checks with
 * isMfaNotification, then parses. If either step fails, it returns false and shows nothing. A
 * parsed notification is attached to an intent for the step-up activity and wrapped in a one-shot,
 * immutable pending intent. It is then shown with the default sound on a high-importance channel.
 */
package app.mfa

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import ch.ricardo.authentication.mfa.ui.stepup.MFAStepUpActivity
import app.guardian.MfaService
import com.qxl.Client.R

class PushNotificationHandler(
    private val context: Context,
    private val mfaService: MfaService,
) : NotificationHandler {

    override fun handleMessage(data: Map<String, String>): Boolean {
        if (!mfaService.isMfaNotification(data)) {
            return false
        }

        val notification = mfaService.parseNotification(data) ?: return false

        val notificationTitle = context.getString(R.string.MFAPushNotification_Title)
        val notificationText = context.getString(R.string.MFAPushNotification_Message)

        val intent = Intent(context, MFAStepUpActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("notification-key", notification)
        // Equal notifications give the same id, so notify replaces an earlier notification instead
        // of adding another, while distinct hashes keep separate requests apart.
        val notificationId = notification.hashCode()

        val uniqueRequestCode = notification.hashCode()

        // One-shot lets the pending intent fire only once. Immutable stops the receiver from
        // changing the intent that carries the notification payload.
        val flag = PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE

        val pendingIntent = PendingIntent.getActivity(
            context,
            uniqueRequestCode,
            intent,
            flag
        )

        val defaultSound: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val channelId = "mfaNotificationChannel"
        val builder = NotificationCompat.Builder(
            context,
            channelId
        ).apply {
            setSmallIcon(R.drawable.ic_notification_small)
            setContentTitle(notificationTitle)
            setContentText(notificationText)
            setAutoCancel(true)
            setSound(defaultSound)
            setContentIntent(pendingIntent)
        }

        // Since android Oreo notification channel is needed.
        val channel = NotificationChannel(
            channelId,
            "Acme MFA notifications",
            NotificationManager.IMPORTANCE_HIGH
        )

        // Creating a channel whose id already exists does not reset it, so this can run on every
        // message. It has to happen before notify posts to that channel.
        notificationManager.createNotificationChannel(channel)
        notificationManager.notify(notificationId, builder.build())

        // True tells the caller that the message was consumed and a notification was posted.
        return true
    }
}
