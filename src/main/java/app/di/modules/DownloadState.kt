/*
 * The three states a download flow reports: running, finished or failed.
 */
package app.di.modules

sealed class DownloadState {
    object InProgress : DownloadState()
    object Completed : DownloadState()
    object Failed : DownloadState()
}
