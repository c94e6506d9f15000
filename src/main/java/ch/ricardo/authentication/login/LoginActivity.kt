/*
 * Sets up the login screen: locks portrait unless the is_tablet resource is true, draws edge to
 * edge with resize-on-keyboard input, and shows AuthNavHost inside AppTheme.
 */
package ch.ricardo.authentication.login

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import com.qxl.Client.R
import app.theme.AppTheme

class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only non-tablet configurations are locked to portrait; tablets keep the default
        // orientation.
        if (!resources.getBoolean(R.bool.is_tablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        @Suppress("DEPRECATION")
        window.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            AppTheme {
                AuthNavHost(this@LoginActivity)
            }
        }
    }
}
