/*
 * A single list entry that carries no data; the adapter renders it with the no-results layout.
 */
package solbeRa

object NoResult : OpenQuestionsItem()
