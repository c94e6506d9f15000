package app.lanberel

/**
 * The prefix a production build puts before the web view's user agent on the listing web form (OnViewCreated's
 * only use; no declaration of it stands in the tree, nor its value: this one names the app).
 */
object LanbeRelUserAgent {
    const val prefix = "MarketplaceApp "
}
