/*
 * Wraps a title, a list of ids and a click callback as composable content for an
 * AnimatedVisibilityScope. It renders PaymentMethodsSection with them and ignores the scope
 * argument.
 */
package app.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import kotlin.Unit

class AnimatedVisibilityContent(
    private val title: String,
    private val ids: List<Int>,
    private val onClick: () -> Unit,
) : @Composable AnimatedVisibilityScope.() -> Unit {

    @Composable
    override fun invoke(p1: AnimatedVisibilityScope) {
        PaymentMethodsSection(
            title = title,
            ids = ids,
            onClick = onClick,
        )
    }
}
