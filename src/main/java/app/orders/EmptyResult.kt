/*
 * Singleton RemoteResult with no data, returned as the payload of a successful call.
 */
package app.orders

object EmptyResult : RemoteResult
