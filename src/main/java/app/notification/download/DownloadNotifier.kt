/*
 * Declares how download progress, failure and completion are shown as notifications, or cancelled.
 */
package app.notification.download

import android.net.Uri

/**
 * Send notifications for downloads.
 */
interface DownloadNotifier {

    fun showFailed()

    fun cancelNotification()

    fun showDone(pathToFile: Uri, mimeType: String)

    fun showInProgress()
}
