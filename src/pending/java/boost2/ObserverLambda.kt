/*
 * Holds four observer bodies chosen by index, each reading two captured values. They fill boost
 * content from a boost item, clear window dimming, add category rows to a lazy list, or apply
 * account events to the account screen. The account body toggles views, sets text and badges,
 * posts profile events, publishes shared events and clears cookies on logout. Each branch casts
 * its captures to fixed types, so a mismatched index and capture pair fails with
 * ClassCastException.
 */
package boost2

import accountActions.AccountEvent
import accountActions.LoggedOut
import accountActions.ShowAvatar
import accountActions.ShowAvatarFromUserSession
import accountActions.ShowPayoutSection
import accountActions.ShowUserDetails
import android.view.Window
import android.webkit.CookieManager
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.window.DialogWindowProvider
import app.binding.AccountBinding
import app.categories.CategoryContentType
import app.categories.CategoryItemContent
import app.categories.UiThreadRunner
import app.notifications.EmptySharedEvent
import app.notifications.HideAccountBadge
import app.notifications.HideOutbidBadge
import app.notifications.SharedEventBus
import app.profile.ProfileEvent
import app.ui.WindowFlagSetter
import ui.helpers.gone
import ui.helpers.visible
import boost.BoostItem
import ch.ricardo.ui.account.AccountFragment
import home.RootCategoryClickHandler

class ObserverLambda(private val index: Int, private val secondCapture: Any?, private val thirdCapture: Any?) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return when(index) {
            0 -> {
                val content = p0 as BoostContent
                val boostItem = secondCapture as BoostItem
                val boostViewModel = thirdCapture as BoostViewModel
                // Each option goes through the view model's mapper in order, and the item's
                // default selection is the second copy argument.
                content.copy(boostItem.options.map { boostViewModel.mapper.map(it) }, boostItem.defaultSelection)
            }
            1 -> {
                val list = secondCapture as List<Window>
                val activity = thirdCapture as DialogWindowProvider
                // Flag 2 is FLAG_DIM_BEHIND
                val iterator = list.iterator()
                // Clears the flag on every listed window first, then on the dialog's own window.
                while (iterator.hasNext()) iterator.next().clearFlags(2)
                activity.window.clearFlags(2)

                // The returned setter wraps the same window list.
                WindowFlagSetter(list)
            }
            2 -> {
                val lazyListScope = p0 as LazyListScope
                val list = secondCapture as List<*>
                val function3 = thirdCapture as RootCategoryClickHandler
                // Emits one unkeyed item per list element; both content type and item content
                // capture the list, and the content also captures the click handler.
                lazyListScope.items(list.size, null, CategoryContentType(list, 0), t2.b_2(-1091073711, CategoryItemContent(list, function3, list), true))
                Unit
            }
            else -> {
                val accountEvent = p0 as AccountEvent
                val fragment = secondCapture as AccountFragment
                val binding = thirdCapture as AccountBinding
                // Events are matched by type in order; an event of any other type throws
                // NoWhenBranchMatchedException.
                if (accountEvent is ShowUserDetails) {
                    val eventValue = accountEvent.username
                    binding.loggedOutUserDetails.gone()
                    binding.loggedInUserDetails.visible()
                    binding.eventBus.post(ProfileEvent(accountEvent.profilePictureUrl, eventValue))
                    binding.usernameText.text = eventValue
                    binding.emailText.text = accountEvent.email
                    val feeBadge = accountEvent.showFeesBadge
                    val selling = fragment.sellingSectionsBinding
                    // The fee badge drives the second selling section and the outbid badge the
                    // first section; a null binding or section skips the update.
                    selling?.sectionSecond?.setNotificationVisible(feeBadge)
                    val bidBadge = accountEvent.showOutbidBadge
                    val sections = fragment.sectionsBinding
                    sections?.sectionFirst?.setNotificationVisible(bidBadge)
                    // For example, fees true and outbid false publishes HideOutbidBadge, while
                    // both false publishes HideAccountBadge(false).
                    val emptySharedEvent = if (feeBadge || bidBadge) HideOutbidBadge else HideAccountBadge(false)
                    // The value held in featureFlags is cast to SharedEventBus for publishing.
                    val sharedEventBus = fragment.featureFlags.value as SharedEventBus
                    sharedEventBus.publish(emptySharedEvent)
                } else if (accountEvent is LoggedOut) {
                    binding.loggedInUserDetails.gone()
                    binding.loggedOutUserDetails.visible()
                    // Posting puts the runner on the root view's message queue instead of running
                    // it now.
                    binding.root.post(UiThreadRunner(binding, 7))
                    val selling = fragment.sellingSectionsBinding
                    // sellingSectionsBinding is read again before each step, and a null binding
                    // skips that step.
                    selling?.sectionFourth?.let { it.gone() }
                    val selling2 = fragment.sellingSectionsBinding
                    selling2?.sectionSecond?.binding?.divider?.let { it.visible() }
                    val selling3 = fragment.sellingSectionsBinding
                    selling3?.sectionSecond?.setNotificationVisible(false)
                    (fragment.featureFlags.value as SharedEventBus).publish(EmptySharedEvent)
                    val cookieManager = fragment.cookieManager
                    (cookieManager.value as CookieManager).removeAllCookies(null)
                    (cookieManager.value as CookieManager).flush()
                } else if (accountEvent is ShowAvatar) {
                    binding.eventBus.post(ProfileEvent(accountEvent.profilePictureUrl, accountEvent.username))
                } else if (accountEvent is ShowAvatarFromUserSession) {
                    binding.eventBus.post(ProfileEvent(null, null))
                } else if (accountEvent is ShowPayoutSection) {
                    val selling4 = fragment.sellingSectionsBinding
                    // Visibility 4 is View.INVISIBLE, which hides the divider but keeps its layout
                    // space.
                    selling4?.sectionSecond?.binding?.divider?.setVisibility(4)
                    val selling5 = fragment.sellingSectionsBinding
                    selling5?.sectionFourth?.let {
                        it.visible()
                        it.setOnClickListener(com.taltator.addapptr.internal.ad.nativeads.b_2(fragment, 3))
                    }
                } else throw NoWhenBranchMatchedException()
                Unit
            }
        }
    }
}
