/*
 * Singleton exception with an empty message, usable as a shared marker.
 */
package app.errors2

object EmptyException : Exception("")
