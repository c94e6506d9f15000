/*
 * Wraps the arguments for a single enum attribute row so they can be stored and later rendered by
 * invoking the object inside composition.
 */
package attribute.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class AttributeItemContent(
    private val modifier: Modifier,
    private val attribute: AttributeItem2.EnumAttribute,
    private val defaults: AttributeScreenDefaults,
    private val content: @Composable (() -> Unit),
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke(

    ) {
        // Forwards every stored field unchanged to AttributeScreen.
        AttributeScreen(
            modifier = modifier,
            attribute = attribute,
            defaults = defaults,
            content = content,
            onClick = onClick
        )
    }
}
