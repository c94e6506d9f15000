package app.checkout.ui3

import c2.c6_2

/**
 * Exceptions from checkoutState.d() propagate to the calling coroutine.
 */
internal suspend fun completionScreenSuspend(checkoutState: c6_2) {
    checkoutState.d()
}
