package app.webview

/**
 * The page a web view screen opens and the title it shows (WebViewInternalArgs for the app's own
 * pages, WebViewDeeplinkArgs for links).
 */
abstract class WebViewArgs(open val url: String, open val title: String)
