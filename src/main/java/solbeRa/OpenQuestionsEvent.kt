/*
 * Sealed base for one-off open-questions events, matched by a `when` in the fragment's invoker.
 */
package solbeRa

sealed class OpenQuestionsEvent
