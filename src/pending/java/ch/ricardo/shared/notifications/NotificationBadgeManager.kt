/*
 * Resolves the notification manager wrapper, the preferences and two event publishers through
 * Koin, and posts clear or refresh events to them. Each dependency is resolved only when first
 * read.
 */
package ch.ricardo.shared.notifications

import preferences.PreferencesManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import w3.RefreshEvent
import w3.RefreshEventPublisher
import y3.ClearEvent
import y3.ClearEventPublisher

class NotificationBadgeManager : KoinComponent {
    private val managerLazy = inject<RicardoNotificationManager>()
    private val refreshEventsLazy = inject<RefreshEventPublisher>()
    private val clearEventsLazy = inject<ClearEventPublisher>()
    private val settingsLazy = inject<PreferencesManager>()

    val manager: RicardoNotificationManager
        get() = managerLazy.value

    val settings: PreferencesManager
        get() = settingsLazy.value

    /**
     * Posts the shared ClearEvent object to the publisher's events.
     */
    fun postClearEvent() {
        clearEventsLazy.value.events.post(ClearEvent)
    }

    fun postRefreshEvent() {
        refreshEventsLazy.value.events.post(RefreshEvent)
    }
}
