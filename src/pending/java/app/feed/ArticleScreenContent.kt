/*
 * Connects SavedItemsScreen to the host fragment. It supplies nested-scroll interop with the
 * ComposeView, an item-click callback and a search callback that calls navigateToArticleSRP.
 */
package app.feed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import callbacks.FragmentCallback
import screens.SavedItemsScreen

@Composable
fun ArticleScreenContent(composeView: ComposeView, fragment: SavedArticlesHostFragment) {
    val nestedScrollConnection = rememberNestedScrollInteropConnection(composeView)
    // Keying remember on the fragment keeps the same callback objects across recompositions until
    // the fragment changes.
    val onItemClick = remember(fragment) { FragmentCallback(fragment, 2) }
    val onSearchClick = remember(fragment) { fragment::navigateToArticleSRP }

    SavedItemsScreen(nestedScrollConnection, onItemClick, onSearchClick)
}
