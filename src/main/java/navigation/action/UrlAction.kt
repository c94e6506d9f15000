package navigation.action

/**
 * What a URL that a web view is about to load asks the app to do (open a product, call, send a mail, sign in...);
 * NoneAction lets the web view load it.
 */
sealed class UrlAction
