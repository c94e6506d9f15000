package ch.ricardo.data.util

import kotlinx.coroutines.delay

/**
 * Calls [block] with `false` up to [times] times, waiting a second after each call that throws, and
 * returns the first result; when all of them throw, calls it once more with `true` and returns that.
 */
suspend fun <T> retry(times: Int, block: suspend (Boolean) -> T): T {
    // A failed `false` call is tried again; zero or negative times runs only the `true` call.
    repeat(times) {
        try {
            return block(false)
        } catch (e: Exception) {
            delay(1000L)
        }
    }
    return block(true)
}
