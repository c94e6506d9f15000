/*
 * Gives non-Koin callers lazy access to four Koin-resolved services; each is looked up from the
 * container on first read of its value, not when KoinServices is constructed.
 */
package app.notifications

import accountActions.AccountEventHolder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.preferences.PreferencesStore

/**
 * Koin component for injecting various services lazily.
 */
class KoinServices : KoinComponent {

    val appService: Lazy<NotificationBadgeManager> = inject()


    val sessionRepository: Lazy<BadgeStore> = inject()

    val settingsRepository: Lazy<AccountEventHolder> = inject()

    val trackingService: Lazy<PreferencesStore> = inject()
}
