/*
 * Function object that tells the given opt-in/out listener to opt out.
 */
package ch.brivetro.digital.tracking.helpers

internal object DiscardAllEventsNotifier : (OptInOutHelper.Listener) -> Unit {
    override fun invoke(listener: OptInOutHelper.Listener) {
        listener.optOut()
    }

}
