package promo

import android.app.ActivityManager
import android.content.Context
import android.os.Process

/**
 * Tells whether this app's process is the one the user sees.
 */
object ForegroundChecker {

    fun isForeground(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return activityManager.runningAppProcesses.orEmpty().any {
            it.pid == Process.myPid() &&
                it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
    }
}
