/*
 * Declares a singleton object named Defaults that has no members.
 */
package status

object Defaults
