/*
 * Collects product destination events while the fragment's view lifecycle is at least the given
 * state, and handles each event by type with UI work on the product fragment: clearing badges,
 * sharing, showing the pickup map, rebinding questions and shipping options, updating the
 * wishlist, and running countdown or end-of-auction animations. The product fragment's
 * endDateExtended and animatorSet fields carry state between events. UserOutbid and ExtendAuction
 * write endDateExtended, and ProductOfferEnd reads it to choose how the ended auction is styled.
 * Each branch checks its nullable bindings and skips its work when they are null.
 */
package ui.product.events

import android.animation.AnimatorSet
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.content.Intent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.common2.getThemeColor
import app.notifications.ClearSharedEvent
import app.notifications.DismissSharedEvent
import app.notifications.EmptySharedEvent
import app.notifications.HideAccountBadge
import ch.ricardo.firebase.PushNotificationType as NotificationType
import ch.ricardo.ui.product.animateLayout
import androidx.core.content.ContextCompat
import app.wishlist.OnArticleWishlistChanged
import ch.ricardo.ui.product.ProductFragment
import ch.ricardo.ui.product.ProductOfferEnd
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.SupportMapFragment
import com.qxl.Client.R
import kotlinx.coroutines.flow.Flow
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import particles.Emitter
import product.cta.CtaAction
import ui.helpers.hide
import ui.helpers.show
import ui.helpers.toAbsoluteUrl
import java.util.concurrent.TimeUnit

suspend fun Fragment.SubscribeToEventsCoroutine(
    lifecycleState: Lifecycle.State,
    eventsFlow: Flow<ProductDestination>,
    productFragment: ProductFragment,
) {
    // repeatOnLifecycle suspends until the view lifecycle is destroyed. It starts the block each
    // time the state is reached and cancels it when the lifecycle drops below that state, so
    // collection restarts on every return.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(lifecycleState) {
        eventsFlow.collect {
            // Inside with, members such as binding, timeBinding, endDateExtended, startActivity
            // and requireContext are looked up on productFragment before the receiver Fragment.
            with(productFragment) {
                when (it) {
                    is RemoveAppBadges -> {
                        val badgeManager = productFragment.badgeManagerLazy.value
                        val articleId = productFragment.originData.articleId
                        val removeFeesBadge = it.removeFeesBadge
                        // The same dismiss call is made for both notification types, and each
                        // result says whether anything was dismissed.
                        val dismissedOutbid = badgeManager.dismissOutbidNotifications(
                            NotificationType.OUTBID.toString(),
                            articleId
                        )
                        val dismissedReminder = badgeManager.dismissOutbidNotifications(
                            NotificationType.WATCHLIST_REMINDER.toString(),
                            articleId
                        )
                        // The fees flag from the event only counts when an outbid notification was
                        // actually dismissed.
                        val showFees = dismissedOutbid && removeFeesBadge
                        badgeManager.preferencesManager.apply {
                            // A flag is written only after a dismissal, and then always as false.
                            // When nothing was dismissed, the stored value is left alone.
                            if (dismissedOutbid) putBoolean("SHOW_OUTBID_BADGE", !dismissedOutbid)
                            if (dismissedReminder) putBoolean("SHOW_AUCTION_ENDING_BADGE", !dismissedReminder)
                        }
                        when {
                            // The first matching branch wins, so the order matters. With both
                            // dismissed and removeFeesBadge true, only EmptySharedEvent is
                            // published. With removeFeesBadge false, DismissSharedEvent is
                            // published. With only the reminder dismissed, ClearSharedEvent is
                            // published. With neither dismissed, nothing is published.
                            showFees && dismissedReminder -> badgeManager.notificationEventManager
                                .publish(EmptySharedEvent)
                            showFees -> badgeManager.notificationEventManager
                                .publish(HideAccountBadge(true))
                            dismissedOutbid -> badgeManager.notificationEventManager
                                .publish(DismissSharedEvent)
                            dismissedReminder -> badgeManager.notificationEventManager
                                .publish(ClearSharedEvent)
                        }
                    }
                    is ShareArticle -> {
                        // The URL is made absolute before sharing, and the chooser gets a null
                        // title.
                        Intent().apply {
                            action = Intent.ACTION_SEND
                            putExtra(Intent.EXTRA_TEXT, it.url.toAbsoluteUrl())
                            type = "text/plain"
                        }.also { intent -> startActivity(Intent.createChooser(intent, null)) }
                    }
                    is ShowMap -> {
                        val latLng = it.coordinates
                        // A lite-mode map is used, which shows a static map image.
                        val mapFragment = SupportMapFragment.newInstance(
                            GoogleMapOptions()
                                .liteMode(true)
                                .mapType(GoogleMap.MAP_TYPE_NORMAL)
                        )
                        // replace swaps out any map already in the pickupMap container, so
                        // repeated ShowMap events don't stack fragments.
                        childFragmentManager.beginTransaction().apply {
                            replace(R.id.pickupMap, mapFragment, null)
                            commit()
                        }
                        // PickupMapCallback receives the coordinates, zip and city once the map is
                        // ready.
                        mapFragment.getMapAsync(
                            PickupMapCallback(
                                productFragment,
                                latLng,
                                it.zip,
                                it.city
                            )
                        )
                    }
                    is QnAUpdated -> {
                        // When binding is null, this question update is dropped.
                        binding?.let { b -> bindQuestions(b, it.questionAnswers, it.isOwner, it.currentUserId) }
                    }
                    is ArticleWishlistChange -> {
                        // The wishlist change is set as the wishlist view model's current events
                        // value.
                        productFragment.wishlistViewModelLazy.value.events.value =
                            OnArticleWishlistChanged(it.articleId, it.onWishlist)
                    }
                    is LastBidsUpdated -> {
                        // The layout is animated for the new bid permission, and shipping options
                        // are rebound when their binding exists.
                        binding?.animateLayout(it.isNextBidAllowed)
                        shippingBinding?.let { v -> bindShippingOptions(v, it.shippingOptions) }
                    }
                    is UserOutbid -> {
                        shippingBinding?.let { v -> bindShippingOptions(v, it.shippingOptions) }
                        // When timeBinding is null, endDateExtended also keeps its old value.
                        timeBinding?.also { timeBinding ->
                            endDateExtended = it.isEndDateExtended
                            timeBinding.contentLayout.layoutTransition
                                .enableTransitionType(LayoutTransition.CHANGING)
                            val scrollView = binding?.scrollView
                            // The scroll view is scrolled to the top of the countdown's compose
                            // view.
                            val scrollAnimation = ObjectAnimator.ofInt(
                                scrollView,
                                "scrollY",
                                timeBinding.composeView.top
                            )
                            // The scroll takes 1000 ms.
                            scrollAnimation.duration = 1000
                            val set = AnimatorSet()
                            // After an extension, the animators run in sequence: scroll, hide the
                            // old countdown, then show a countdown to the event's new end date.
                            // Otherwise only the scroll runs.
                            if (endDateExtended) {
                                set.playSequentially(
                                    scrollAnimation,
                                    productFragment.createCountdownHideAnimator(timeBinding),
                                    productFragment.createCountdownAnimator(timeBinding, it.endDate)
                                )
                            } else {
                                set.playSequentially(scrollAnimation)
                            }
                            set.start()
                            // The set is stored on the fragment, replacing the earlier reference,
                            // which is not cancelled here.
                            animatorSet = set
                        }
                    }
                    is ExtendAuction -> {
                        binding?.animateLayout(it.isNextBidAllowed)
                        timeBinding?.also { timeBinding ->
                            endDateExtended = true
                            timeBinding.contentLayout.layoutTransition
                                .enableTransitionType(LayoutTransition.CHANGING)
                            val set = AnimatorSet()
                            // Only this set gets ProductAnimatorListener; the set built for
                            // UserOutbid has no listener.
                            set.addListener(ProductAnimatorListener(productFragment))
                            set.playSequentially(
                                productFragment.createCountdownHideAnimator(timeBinding),
                                productFragment.createCountdownAnimator(timeBinding, it.endDate)
                            )
                            set.start()
                            animatorSet = set
                        }
                    }
                    is ProductOfferEnd -> {
                        timeBinding?.apply {
                            val withConfettiAnimation = it.withConfettiAnimation
                            // An extended auction keeps its subtitle and gets variant colors and a
                            // variant clock icon. Otherwise the subtitle is replaced with the
                            // auction-ended text.
                            if (endDateExtended) {
                                subtitleText.setTextColor(
                                    getThemeColor(R.attr.textColorVariant, requireContext())
                                )
                                footerText.hide()
                                iconImage.setColorFilter(
                                    getThemeColor(R.attr.iconColorVariant, requireContext())
                                )
                                iconImage.setImageDrawable(
                                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_clock_variant)
                                )
                            } else {
                                subtitleText.text = getString(R.string.Search_AuctionEnded)
                            }
                            // The params are reassigned through the setter so the title's new
                            // start constraint to the divider takes effect.
                            titleText.layoutParams =
                                (titleText.layoutParams as ConstraintLayout.LayoutParams)
                                    .apply { startToEnd = divider.id }
                            divider.show()
                            subtitleText.show()
                            contentLayout.show()
                            binding?.apply {
                                shippingBinding?.let { v -> bindShippingOptions(v, it.nonEdititableShippingOptions) }
                                if (withConfettiAnimation) {
                                    // Confetti comes from the horizontal centre, a quarter of the
                                    // way down the view, and the emitter runs for 100
                                    // milliseconds.
                                    konfettiView.start(
                                        Party(
                                            position = Position.Relative(0.5, 0.25),
                                            emitter = Emitter(
                                                100L,
                                                TimeUnit.MILLISECONDS
                                            )
                                        )
                                    )
                                }
                                // showBidAction is called once for each of the three actions, in
                                // this order.
                                ctaView.showBidAction(CtaAction.BID)
                                ctaView.showBidAction(CtaAction.UPDATE_BID)
                                ctaView.showBidAction(CtaAction.BUY)
                            }
                        }
                    }
                }
            }
        }
    }
}
