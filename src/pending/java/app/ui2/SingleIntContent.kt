/*
 * Passes labelResId straight to SearchBarComponents.hintText.
 */
package app.ui2

import androidx.compose.runtime.Composable

@Composable
fun SingleIntContent(labelResId: Int) {
    SearchBarComponents.hintText(labelResId)
}
