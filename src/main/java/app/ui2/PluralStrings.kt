/*
 * Resolves a plural resource for the given quantity through the current context's resources,
 * applying the format arguments.
 */
package app.ui2

import androidx.annotation.PluralsRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@Composable
fun pluralString(
    @PluralsRes id: Int,
    quantity: Int,
    vararg formatArgs: Any?
): String {
    val context = LocalContext.current
    return context.resources.getQuantityString(id, quantity, *formatArgs)
}
