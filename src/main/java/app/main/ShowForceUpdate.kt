/*
 * Screen event carrying Play Core update info for a forced update.
 */
package app.main

import com.google.android.play.core.appupdate.AppUpdateInfo

data class ShowForceUpdate(val appUpdateInfo: AppUpdateInfo) : ScreenEvent()
