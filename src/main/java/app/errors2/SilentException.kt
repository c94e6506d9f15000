/*
 * Singleton exception with an empty message, one instance shared by every throw.
 */
package app.errors2

object SilentException : Exception("")
