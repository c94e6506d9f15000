/*
 * Single shared ViewEvent instance carrying no data, so all references are identical.
 */
package app.base.compose

object Loading: ViewEvent()
