package app.listing2

/**
 * The listing screens' non-fatal reports (ListingViewModel records them with Crashlytics): which kind of error a
 * step met, its message, and whether it came with the step's own context.
 */
class ServerMessageListingError(message: String, val contextualized: Boolean) : Exception(message)

class NonRetriableListingError(message: String, val contextualized: Boolean) : Exception(message)

class RetriableListingError(message: String) : Exception(message)

class FeatureListingError(message: String, val contextualized: Boolean) : Exception(message)

class UnauthenticatedListingError(val contextualized: Boolean) : Exception("unauthenticated")
