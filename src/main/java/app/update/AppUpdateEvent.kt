package app.update

import com.google.android.play.core.appupdate.AppUpdateInfo

/**
 * What the app updater finds when the app resumes (ResumeCollector turns it into a prompt).
 */
sealed class AppUpdateEvent {
    data class SoftUpdate(val appUpdateInfo: AppUpdateInfo) : AppUpdateEvent()
    data class ForceUpdate(val appUpdateInfo: AppUpdateInfo) : AppUpdateEvent()
    data object NoUpdate : AppUpdateEvent()
}
