/*
 * Wraps a call to c() on a bottom sheet state as a suspending job.
 */
package app.checkout.ui3

import androidx.compose.material.ModalBottomSheetState

internal fun interface CompletionScreenJob {

    suspend operator fun invoke()
}

private val completionScreenSuspendLambda: (state: ModalBottomSheetState) -> CompletionScreenJob = { state ->
    CompletionScreenJob { state.c() }
}
