/*
 * A single view event instance with no data of its own.
 */
package app.checkout.ui3

import app.base.compose.ViewEvent

object CompletionPreviewProvider : ViewEvent()
