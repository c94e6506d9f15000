/*
 * Function object that tells the given opt-in/out listener to opt in.
 */
package ch.brivetro.digital.tracking.helpers

internal object OptInNotifier : (OptInOutHelper.Listener) -> Unit {
    override fun invoke(listener: OptInOutHelper.Listener) {
        listener.optIn()
    }

}
