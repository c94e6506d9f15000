package ch.ricardo.data.util

import kotlinx.coroutines.delay

/**
 * Calls [block] with `false` [times] times, waiting a second after each call,
 * then calls it once more with `true` and returns that result.
 */
suspend fun <T> retry(times: Int, block: suspend (Boolean) -> T): T {
    // Results of the `false` calls are dropped; zero or negative times runs only the `true` call.
    repeat(times) {
        block(false)
        delay(1000L)
    }
    return block(true)
}
