package app.notifications

import app.core.livedata.SingleEventLiveData

/**
 * A shared event bus for communication between different components.
 */
class SharedEventBus {

    /**
     * LiveData containing the latest shared event.
     */
    val events = SingleEventLiveData<BadgeAction>()

    /**
     * Publishes a shared event [sharedEvent] to the event bus.
     */
    fun publish(sharedEvent: BadgeAction) {
        // Only BadgeAction values reach events; WatchlistBadgeAction objects such as ResetSharedEvent
        // cannot be published.
        // Posted, so a publisher off the main thread (the push service) may call it too.
        events.post(sharedEvent)
    }
}
