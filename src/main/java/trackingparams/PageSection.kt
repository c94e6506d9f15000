package trackingparams

/** The app section a page belongs to. */
enum class PageSection { Account }
