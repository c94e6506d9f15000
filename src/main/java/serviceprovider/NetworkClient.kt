package serviceprovider

/**
 * The Ktor client that the service implementations send their requests through (one JsonServiceProvider, built by
 * the network module); each service reads it as an HttpServiceProvider of its own request type.
 */
internal typealias NetworkClient = HttpServiceProvider<BaseServiceProvider>
