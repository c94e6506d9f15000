package app.checkout.ui3

import c2.c6_2

internal fun interface CompletionScreenJob {

    suspend operator fun invoke()
}

/**
 * Nothing runs until the job is invoked, and each invoke repeats the call.
 */
private val completionScreenSuspendLambda: (state: c6_2) -> CompletionScreenJob = { state ->
    CompletionScreenJob { state.c() }
}
