package app.webview

/**
 * What the web view screen is told to do: InitializeWebView, LoadUrl, UpdateCredentials, CredentialsRefreshed,
 * MissingCredentials, ShowToast.
 */
sealed class WebViewAction
