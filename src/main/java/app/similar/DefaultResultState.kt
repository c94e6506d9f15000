/*
 * A singleton ViewEvent subclass that adds no fields or behaviour of its own.
 */
package app.similar

import app.base.compose.ViewEvent

object DefaultResultState : ViewEvent()
