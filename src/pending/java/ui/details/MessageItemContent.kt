/*
 * Fades a message in or out of a lazy list. The content also composes during the exit animation,
 * so it checks for null again.
 */
package ui.details

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.MessageItemContent(message: MessageModel?) {
    AnimatedVisibility(visible = message != null) {
        if (message != null) DeliveryScreenState(message = message)
    }
}
