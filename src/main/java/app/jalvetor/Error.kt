/*
 * View state variant holding a throwable; onStart's fetch error handler stores it.
 */
package app.jalvetor

data class Error(
    val throwable: Throwable
) : JalveTorViewState()
