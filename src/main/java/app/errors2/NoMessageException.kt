/*
 * Singleton exception whose empty message gives callers no text to show.
 */
package app.errors2

object NoMessageException : Exception("")
