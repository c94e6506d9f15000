package recentlyviewed

/**
 * The recently viewed articles' Retrofit service, which the DI resolves from the ServiceLocator; no caller in the
 * tree calls a member of it, so it declares none.
 */
interface RecentlyViewedService
