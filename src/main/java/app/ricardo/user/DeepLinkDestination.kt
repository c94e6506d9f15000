package app.ricardo.user

/**
 * What DeepLinkResolver.parseDeepLink makes of a URL: one subclass a target (the files of this package).
 */
sealed class DeepLinkDestination
