/*
 * Singleton action with no data, so every use shares one instance.
 */
package app.categories2

object Refresh : CategoryAction()
