/*
 * Screen event carrying Play Core update info for a soft update.
 */
package app.main

import com.google.android.play.core.appupdate.AppUpdateInfo

data class ShowSoftUpdate(val appUpdateInfo: AppUpdateInfo) : ScreenEvent()
