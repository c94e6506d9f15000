/*
 * Starts two collectors on the view model through launchInScope, time changes first, then
 * duration, each given the receiver and null.
 */
package app.listing

import app.base.compose.launchInScope

class InitialLoadAction(private val receiver: TimingViewModel) : () -> Unit {
    override fun invoke() {
        receiver.launchInScope(ObserveTimeChangedCollector(receiver, null))
        receiver.launchInScope(ObserveDurationCollector(receiver, null))
    }
}
