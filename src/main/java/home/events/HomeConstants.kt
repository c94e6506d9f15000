/*
 * Declares an empty singleton object that has no members.
 */
package home.events

object HomeConstants
