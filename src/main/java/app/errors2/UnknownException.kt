/*
 * Singleton exception; its stack trace is captured once at initialization, not per throw.
 */
package app.errors2

object UnknownException : Exception("")
