/*
 * Acts as one function object whose meaning depends on kind. Kinds 0 and 1 treat the argument as
 * the new checked value, target as a Boolean callback and extra as the checked state. Any other
 * kind treats the argument as a badge action, target as the main activity and extra as its view
 * binding. The badge branches post events to the settings and session streams, write tracking
 * flags, cancel system notifications of one type, and toggle the Account and Cockpit badges
 * through setters called on the MainActivity class.
 */
package app.cancelsale.sheet

import com.qxl.Client.databinding.ActivityMainBinding as NotificationBinding
import app.notifications.BadgeAction
import app.notifications.ClearSharedEvent
import app.notifications.DismissSharedEvent
import app.notifications.EmptySharedEvent
import app.notifications.HideAccountBadge
import app.notifications.HideOutbidBadge
import app.notifications.HideWatchlistBadge
import app.notifications.KoinServices
import app.notifications.ResetSharedEvent
import app.notifications.ShowOutbidBadge
import app.notifications.ShowWatchlistBadge
import ch.ricardo.firebase.PushNotificationType as NotificationType
import accountActions.NoOpEvent
import accountActions.ShowUserDetails2
import androidx.compose.runtime.MutableState
import ch.ricardo.ui.MainActivity
import org.koin.android.ext.android.get

/**
 * Handles checkbox changes (kinds 0 and 1) and notification badge events,
 * updating the Account and Cockpit tab badges based on event type.
 */
class NotificationEventHandler(
    private val kind: Int,
    private val target: Any,
    private val extra: Any
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // The casts assume kind matches the values passed in; a value of the wrong type fails at
        // its cast with ClassCastException.
        if (kind == 0 || kind == 1) {
            val checked = p1 as Boolean
            val onCheckedChange = target as (Boolean) -> Unit
            val checkedState = extra as MutableState<Boolean>
            onCheckedChange(checked)
            // The callback runs before checkedState is written, so it still sees the previous value there.
            checkedState.value = checked
        } else {
            val event = p1 as BadgeAction
            val activity = target as MainActivity
            val binding = extra as NotificationBinding
            // Services are looked up from Koin through the activity on every badge event, then
            // each is reached through its value property.
            val repository = activity.get<KoinServices>()
            when (event) {
                // Resets both badges: it posts the user-details and reset events, then hides both
                // the Account and the Cockpit badges.
                EmptySharedEvent -> {
                    repository.settingsRepository.value.events.post(ShowUserDetails2)
                    repository.sessionRepository.value.changes.post(ResetSharedEvent)
                    MainActivity.setAccountBadgeVisible(binding, visible = false)
                    MainActivity.setCockpitBadgeVisible(binding, visible = false)
                }
                // Posts only the user-details event and leaves both badges as they are.
                DismissSharedEvent -> {
                    repository.settingsRepository.value.events.post(ShowUserDetails2)
                }
                ClearSharedEvent -> {
                    // Clears only the Cockpit badge.
                    repository.sessionRepository.value.changes.post(ResetSharedEvent)
                    MainActivity.setCockpitBadgeVisible(binding, visible = false)
                }
                is ShowOutbidBadge -> {
                    // isOpen and isMulti choose one of three branches: the article is not open, it
                    // is open with one outbid notification, or it is open with more than one.
                    val isOpen = activity.isArticleOpen(event.articleId)
                    // isMulti is true only when at least two outbid notifications are counted.
                    val isMulti = repository.appService.value
                        .countNotificationsOfType(NotificationType.OUTBID.toString()) > 1
                    // Article not open
                    if (!isOpen) {
                        repository.trackingService.value.putBoolean("SHOW_OUTBID_BADGE", true)
                        repository.settingsRepository.value.events.post(NoOpEvent)
                    }
                    // Last Item
                    else if (isOpen && !isMulti) {
                        repository.trackingService.value.putBoolean("SHOW_OUTBID_BADGE", false)
                        repository.appService.value.cancelNotifications(NotificationType.OUTBID.toString(), event.articleId)
                        repository.settingsRepository.value.events.post(ShowUserDetails2)
                    }
                    // Multi item
                    else {
                        repository.appService.value.cancelNotifications(NotificationType.OUTBID.toString(), event.articleId)
                    }
                    // The badge is hidden only in the last-item case. For example, an open article
                    // with a count of 1 gives isMulti false and showBadge false, while a count of
                    // 2 keeps the badge shown.
                    val showBadge = !(isOpen && !isMulti)
                    MainActivity.setAccountBadgeVisible(binding, showBadge)
                }
                is ShowWatchlistBadge -> {
                    // Uses the same three-way split as the outbid case, but with the
                    // watchlist-reminder type, the auction-ending flag, session events and the
                    // Cockpit badge.
                    val isOpen = activity.isArticleOpen(event.articleId)
                    val isMulti = repository.appService.value
                        .countNotificationsOfType(NotificationType.WATCHLIST_REMINDER.toString()) > 1
                    // Article not open
                    if (!isOpen) {
                        repository.trackingService.value.putBoolean("SHOW_AUCTION_ENDING_BADGE", true)
                        repository.sessionRepository.value.changes.post(HideWatchlistBadge)
                    }
                    // Last Item
                    else if (isOpen && !isMulti) {
                        repository.trackingService.value.putBoolean("SHOW_AUCTION_ENDING_BADGE", false)
                        repository.appService.value.cancelNotifications(NotificationType.WATCHLIST_REMINDER.toString(), event.articleId)
                        repository.sessionRepository.value.changes.post(ResetSharedEvent)
                    }
                    // Multi item
                    else {
                        repository.appService.value.cancelNotifications(NotificationType.WATCHLIST_REMINDER.toString(), event.articleId)
                    }
                    val showBadge = !(isOpen && !isMulti)
                    MainActivity.setCockpitBadgeVisible(binding, showBadge)
                }
                is HideAccountBadge -> {
                    // ShowUserDetails2 is emitted only when removeOutbidBadge is set; the Account
                    // badge is hidden either way.
                    if (event.removeOutbidBadge) repository.settingsRepository.value.events.post(ShowUserDetails2)
                    MainActivity.setAccountBadgeVisible(binding, visible = false)
                }
                HideOutbidBadge -> {
                    MainActivity.setAccountBadgeVisible(binding, visible = true)
                }
            }
        }
    }
}
