package ui.helpers

import android.app.Activity
import androidx.core.view.WindowInsetsControllerCompat

object DrawableUtils {
    // Dark status bar icons, for screens whose top is light.
    fun applyLightStatusBar(activity: Activity) {
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = true
    }
}
