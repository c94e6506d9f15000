/*
 * The sealed base class for the entries held in the adapter's list.
 */
package solbeRa

sealed class OpenQuestionsItem
