/*
 * This is the single entry point that turns a download job into a stream of states.
 */
package app.di.modules

import kotlinx.coroutines.flow.Flow

interface FileDownloader {
    fun download(downloadJob: DownloadJob): Flow<DownloadState>
}
