/*
 * Passes a consumable's value to block once; null consumables and repeats do nothing.
 */
package app.base.compose

import androidx.compose.runtime.Composable

@Composable
fun <T> consumeAndInvoke(
    consumable: Consumable<out T>?,
    block: (T) -> Unit
) {
    consumable?.run {
        consume()?.let {
            block(it) // Pass the unwrapped inner value
        }
    }
}
