/*
 * Shared singleton exception with an empty message; equality is identity.
 */
package app.errors2

object FailureException : Exception("")
