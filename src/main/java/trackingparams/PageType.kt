package trackingparams

/** The kind of page a page view is for. */
enum class PageType { Login, Account, Settings }
