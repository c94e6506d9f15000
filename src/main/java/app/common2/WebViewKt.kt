package app.common2

import android.webkit.WebView
import com.qxl.Client.BuildConfig

// The build environment (BuildConfig.ENVIRONMENT) decides how the user agent is set
fun WebView.setUserAgent(customUserAgent: String){
    // Staging replaces the whole user agent; production appends to the existing one.
    if (BuildConfig.ENVIRONMENT.equals("staging", ignoreCase = true)) {
        settings.userAgentString = customUserAgent
    } else if (BuildConfig.ENVIRONMENT.equals("production", ignoreCase = true)) {
        settings.userAgentString += customUserAgent
    }
}
