/*
 * Invoked as a function, starts ConsentManager initialization with gvlUrl, completing through
 * CmpInitDoneCallback.
 */
package ch.brivetro.digital.cmp

import ch.brivetro.digital.cmpsdk.ConsentManager

internal class CmpInitAction(
    val cmpInitializer: CmpInitializer,
    private val gvlUrl: String
) : () -> Unit {
    override operator fun invoke() {
        // Uses the application context rather than the initializer's own context.
        val applicationContext = cmpInitializer.context.applicationContext
        ConsentManager.initialize(
            applicationContext, gvlUrl, CmpInitDoneCallback(this)
        )
    }
}
