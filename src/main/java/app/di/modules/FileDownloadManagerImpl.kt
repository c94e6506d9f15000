/*
 * Runs a request supplied by the caller and streams its outcome as DownloadState values, with a
 * notification at each step. download emits InProgress, runs the job, then either saves the body
 * or emits Failed. On Android Q and later the body is saved through MediaStore; on older versions
 * it goes to a temporary file that is registered with DownloadManager. Any exception other than
 * cancellation is recorded, shown as a failure notification and emitted as Failed. The flow is
 * cold, so each collection repeats the request.
 */
package app.di.modules

import android.app.DownloadManager
import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.google.firebase.crashlytics.FirebaseCrashlytics as Crashlytics
import app.notification.download.DownloadNotifier
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.File
import java.io.FileOutputStream
import java.util.Date

class FileDownloadManagerImpl(
    private val context: Context,
    private val notificationManager: DownloadNotifier,
    private val crashReporter: Crashlytics
): FileDownloader {

    /**
     * Thrown when there is no body, no DownloadManager or no MediaStore row; the general catch in
     * download turns it into a Failed emission.
     */
    object SaveFailedException: Exception()

    override fun download(downloadJob: DownloadJob): Flow<DownloadState> = flow {
        try {
            startDownload(downloadJob).also { apiResponse ->
                if (apiResponse.raw().isSuccessful) {
                    saveFileToDownloads(apiResponse)
                } else {
                    notificationManager.showFailed()
                    emit(DownloadState.Failed)
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the collector's cancellation propagates instead of being
            // reported as a failed download.
            throw e
        } catch (e: Exception) {
            crashReporter.recordException(e)
            notificationManager.showFailed()
            emit(DownloadState.Failed)
        }
    }

    // Reports the download as started, runs the request and then shows the progress notification.
    private suspend fun FlowCollector<DownloadState>.startDownload(downloadBlock: DownloadJob) = emit(DownloadState.InProgress).run {
        downloadBlock.invoke().also {
            notificationManager.showInProgress()
        }
    }

    private suspend fun FlowCollector<DownloadState>.saveFileToDownloads(apiResponse: Response<ResponseBody>) {
        val contentType = apiResponse.raw().headers["Content-Type"]
        // The Content-Type subtype becomes the extension, so "application/pdf" gives "pdf"; a
        // missing header or one without a slash gives an empty string.
        val fileType = contentType?.split("/")?.getOrNull(1) ?: ""
        // bytes() reads the whole body into memory, and a null body falls through to
        // SaveFailedException.
        apiResponse.body()?.bytes()?.let {
            // The current epoch milliseconds become the base name, so two saves in the same
            // millisecond share it.
            val fileName = Date().time.toString()
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val mimeType = apiResponse.raw().headers["Content-Type"] ?: ""
                saveFileViaMediaStore(context, it, fileName, mimeType)
            } else {
                saveFileViaDownloadManager(fileName, fileType, apiResponse, it)
            }
        } ?: run {
            throw SaveFailedException
        }
    }

    private suspend fun FlowCollector<DownloadState>.saveFileViaDownloadManager(
        fileName: String,
        fileType: String,
        apiResponse: Response<ResponseBody>,
        byteArray: ByteArray
    ) {
        // createTempFile puts generated characters between the prefix and the suffix, so the name
        // on disk differs from the title given below.
        val tmpFile = File.createTempFile(
            fileName,
            ".$fileType",
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        )
        FileOutputStream(tmpFile).use { out ->
            out.write(byteArray)
        }

        val dm = (context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager)
            ?: throw SaveFailedException
        dm.addCompletedDownload(
            /* title = */ "$fileName.$fileType",
            /* description = */ "$fileName.$fileType",
            /* isMediaScannerScannable = */ true,
            /* mimeType = */ apiResponse.raw().headers["Content-Type"] ?: "",
            /* path = */ tmpFile.absolutePath,
            /* length = */ tmpFile.length(),
            /* showNotification = */ true
        )

        // DownloadManager is asked to show its own notification, so the in-progress one is
        // cancelled instead of being switched to done.
        notificationManager.cancelNotification()
        emit(DownloadState.Completed)
    }

    private suspend fun FlowCollector<DownloadState>.saveFileViaMediaStore(
        context: Context,
        bytes: ByteArray,
        fileName: String,
        mimeType: String
    ) {
        val contentValues = ContentValues().apply {
            put(
                /* key = */ MediaStore.MediaColumns.DISPLAY_NAME,
                /* value = */ fileName
            )
            put(
                /* key = */ MediaStore.MediaColumns.MIME_TYPE,
                /* value = */ mimeType
            )
            // This puts the new row under the shared Downloads folder, and the uri returned by
            // insert is then filled with the bytes.
            put(
                /* key = */ MediaStore.MediaColumns.RELATIVE_PATH,
                /* value = */ Environment.DIRECTORY_DOWNLOADS
            )
        }

        val contentResolver = context.contentResolver
        val uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
            ?: throw SaveFailedException
        bytes.inputStream().use { input ->
            contentResolver.openOutputStream(uri)?.use { output ->
                input.copyTo(output)
            }
        }

        // Unlike the DownloadManager path, this path posts its own done notification, carrying the
        // new uri and mime type.
        notificationManager.showDone(uri, mimeType)
        emit(DownloadState.Completed)
    }

}
