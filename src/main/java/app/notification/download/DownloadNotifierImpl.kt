/*
 * Posts download status notifications on a channel that is registered each time the object is
 * constructed. Every show method builds its notification through createBuilder, so all of them get
 * the same channel, small icon and priority. Each one posts under one fixed ID, so a new call
 * replaces whatever download notification is showing, and cancelNotification removes it. showDone
 * also adds a tap action that opens the downloaded file in a viewer for its MIME type.
 */
package app.notification.download

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.qxl.Client.R
import androidx.core.app.NotificationCompat

class DownloadNotifierImpl(
    private val context: Context,
    private val notificationManager: NotificationManager,
    private val downloadNotificationBuilderProvider: DownloadNotificationBuilderProvider
) : DownloadNotifier {

    companion object {
        private const val DOWNLOAD_CHANNEL_ID = "DOWNLOAD_CHANNEL"

        /**
         * Every notify and cancel call uses this ID, so this class shows at most one download
         * notification at a time.
         */
        private const val DOWNLOAD_NOTIFICATION_ID = 42
    }

    /**
     * Runs on every construction; registering a channel ID that already exists does not create a
     * second channel.
     */
    init {
        // Create a notification channel for download notifications
        val name = "Exampleshop Download channel"
        val descriptionText = "Exampleshop download notifications"
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val mChannel = NotificationChannel(DOWNLOAD_CHANNEL_ID, name, importance)
        mChannel.description = descriptionText

        // This local lookup shadows the injected manager, so the channel is registered through the
        // system service fetched from context.
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(mChannel)
    }

    override fun showFailed() {
        val title = context.getString(R.string.Download_Failed_Title)
        val description = context.getString(R.string.Download_Failed_Description)
        val notification = createBuilder(title, description).build()
        notificationManager.notify(DOWNLOAD_NOTIFICATION_ID, notification)
    }

    override fun cancelNotification() {
        notificationManager.cancel(DOWNLOAD_NOTIFICATION_ID)
    }

    override fun showDone(pathToFile: Uri, mimeType: String) {
        val title = context.getString(R.string.Download_Done_Title)
        val description = context.getString(R.string.Download_Done_Description)
        val notificationIntent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(pathToFile, mimeType)
            // Lets whichever app opens the Uri read and write it without holding its own
            // permission for the file.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        }

        // FLAG_IMMUTABLE stops the receiving app from altering the intent, and Android 12 and
        // later require a mutability flag.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            notificationIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val notification = createBuilder(title, description).apply {
            setContentIntent(pendingIntent)
            // Dismisses the notification once the user taps it to open the file.
            setAutoCancel(true)
        }.build()
        notificationManager.notify(DOWNLOAD_NOTIFICATION_ID, notification)
    }

    override fun showInProgress() {
        val title = context.getString(R.string.Download_Inprogress_Title)
        // The in-progress notice has an empty body and no progress bar, so it only shows a status
        // title.
        val notification = createBuilder(title, "").build()
        notificationManager.notify(DOWNLOAD_NOTIFICATION_ID, notification)
    }

    private fun createBuilder(title: String, description: String): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context, DOWNLOAD_CHANNEL_ID)
        return builder.apply {
            setSmallIcon(R.drawable.ic_stat_notify)
            setContentTitle(title)
            setContentText(description)
            // Android 8 and later take importance from the channel; this priority only applies on
            // older versions.
            priority = Notification.PRIORITY_DEFAULT
        }
    }
}
