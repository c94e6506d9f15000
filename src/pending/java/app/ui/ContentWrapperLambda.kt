/*
 * Holds every argument of one ImageSourcePicker call, including two composer flag words, so the
 * composer can run that same call again. Each run passes the captured values unchanged and
 * rebuilds only the first flag word.
 */
package app.ui

import androidx.compose.material.ModalBottomSheetState
import android.net.Uri
import androidx.compose.runtime.Composer

/**
 * Recompose block of `ImageSourcePicker`: calls it again with the captured
 * arguments and the updated changed flags.
 */
class ContentWrapperLambda(
    private val state: ModalBottomSheetState,
    private val elevation: Float,
    private val content: androidx.compose.runtime.internal.ComposableLambda,
    private val onUriReceived: (Uri?) -> Unit,
    private val onResult: (Uri?) -> Unit,
    private val onError: (Throwable, Exception) -> Unit,
    private val enabled: Boolean,
    private val changed: Int,
    private val changed1: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, force: Int) {
        // Only the first flag word gets its lowest bit set before going through d3.b_2.e. changed1
        // is forwarded as captured, so changed = 4 is handed on as e(5).
        val changedFlags = d3.b_2.e(changed or 1)
        // The composer and the flag words follow the named arguments by position, so their order
        // must match ImageSourcePicker's trailing parameters.
        ImageSourcePicker(
            state = state, elevation = elevation, content = content,
            onUriReceived = onUriReceived, onResult = onResult,
            onError = onError, enabled = enabled,
            composer, changedFlags, changed1
        )
    }
}
