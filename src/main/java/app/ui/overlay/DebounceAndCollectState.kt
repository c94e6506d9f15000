/*
 * Debounces a nullable state flow by 30 ms for Compose. Keying remember on the flow keeps one
 * debounced flow across recompositions, and the state starts as null.
 */
package app.ui.overlay

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlin.time.Duration.Companion.milliseconds

@Composable
fun <T> MutableStateFlow<T?>.debounceAndCollectAsState(): State<T?> {
    val debouncedSearch = remember(this) { this.debounce(30.milliseconds) }
    return debouncedSearch.collectAsState(null)
}
