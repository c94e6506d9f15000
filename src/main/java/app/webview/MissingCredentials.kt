package app.webview

/**
 * Distinct from the lanberel type of the same name; refreshUrl is nullable.
 */
internal data class MissingCredentials(val refreshUrl: String?) : WebViewAction()
