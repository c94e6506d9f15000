package app.common2

import android.webkit.WebView

// "remoteFmaProduction" is the build flavour of this build
fun WebView.setUserAgent(customUserAgent: String){
    // Staging replaces the whole user agent; production appends to the existing one.
    if ("remoteFmaProduction".equals("staging", ignoreCase = true)) {
        settings.userAgentString = customUserAgent
    } else if ("remoteFmaProduction".equals("production", ignoreCase = true)) {
        settings.userAgentString += customUserAgent
    }
}
