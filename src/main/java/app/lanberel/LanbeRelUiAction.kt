package app.lanberel

/**
 * What the listing web form's view model ([WebViewController.actions]) asks its fragment to do with the web view:
 * [InitializeWebView], [CredentialsRefreshed], [MissingCredentials], [LoadUrl]. Written from those subclasses and the
 * fragment's handling of them (no declaration of it stands in the tree).
 */
sealed class LanbeRelUiAction
