/*
 * An empty singleton that holds no values or behaviour.
 */
package app.checkout.ui3

object Defaults
