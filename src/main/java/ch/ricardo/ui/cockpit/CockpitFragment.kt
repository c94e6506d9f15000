/*
 * Hosts the cockpit screen: a view pager filled by CockpitTabsAdapter, with analytics sent on each
 * tab selection and a badge on the first tab. On view creation it restores the app bar's scroll
 * offset saved in onDestroyView, builds or reuses the pager adapter, and starts collectors for
 * view state, events and navigation. It then observes the badge store and asks the view model to
 * refresh. The adapter and the offset are fields of the fragment, so they outlast the view and are
 * reused when it is rebuilt. Selecting the first tab also clears the auction-ending preference
 * flag, emitting AuctionBadgeDismissed once.
 */
package ch.ricardo.ui.cockpit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import app.analytics5.HitKind
import ui.base.BindingBaseFragment
import app.binding.CockpitBinding
import app.cockpit.AuctionBadgeDismissed
import app.cockpit.CockpitFragmentArgs
import app.cockpit.CockpitTabsAdapter
import app.cockpit.CockpitViewModel
import app.cockpit.subscribeToEvents
import app.cockpit.subscribeToNavigation
import app.cockpit.subscribeToViewState
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch
import app.core.livedata.SingleEventLiveData
import app.notifications.BadgeStore
import app.notifications.HideWatchlistBadge
import app.notifications.WatchlistBadgeAction
import app.notifications.SharedEventBus
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import auth.session.SessionDomain
import app.analytics.tracking.AnalyticsEvent

class CockpitFragment : BindingBaseFragment<CockpitBinding>() {

    /**
     * Kept across view recreation so the same adapter and its child fragments are reused; it is
     * null only before the first setupViewPager.
     */
    private var pagerAdapter: CockpitTabsAdapter? = null
    /**
     * Vertical app bar offset captured in onDestroyView; it is not written to a Bundle, so it
     * survives only while this fragment instance does.
     */
    private var appBarOffset = 0

    /**
     * The lambda runs only when the view model is first accessed, so it may read viewModelDelegate
     * even though that property is declared below.
     */
    internal val viewModel: CockpitViewModel by viewModel { parametersOf(viewModelDelegate.value) }
    /**
     * Reads the fragment arguments lazily on first access and fails if the fragment has no
     * arguments.
     */
    private val viewModelDelegate: NavArgsLazy<CockpitFragmentArgs> = navArgs()

    override fun getViewModel() = viewModel

    val api by inject<SharedEventBus>()
    private val session by inject<BadgeStore>()
    val config by inject<SessionDomain>()

    override fun onDestroyView() {
        // Read before super.onDestroyView so the binding still exists; falls back to 0 when the
        // app bar has no AppBarLayout.Behavior.
        appBarOffset = ((binding?.appBar?.layoutParams as? CoordinatorLayout.LayoutParams)
            ?.behavior as? AppBarLayout.Behavior)
            ?.topAndBottomOffset
            ?: 0
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.also { cockpit ->
            val layoutParams = cockpit.appBar.layoutParams as? CoordinatorLayout.LayoutParams
            ((layoutParams?.behavior as? AppBarLayout.Behavior) ?: AppBarLayout.Behavior().apply {
                layoutParams?.behavior = this
            }).apply {
                topAndBottomOffset = appBarOffset
            }

            // Uses the default false, so an adapter left over from a previous view is reattached
            // instead of replaced.
            cockpit.setupViewPager()

            // Each collector gets its own coroutine in the view lifecycle scope, so all three are
            // cancelled with the view and one suspending never holds up the others.
            viewLifecycleOwner.lifecycleScope.launch {
                subscribeToViewState(
                    fragment = this@CockpitFragment,
                    binding = cockpit,
                )
            }

            viewLifecycleOwner.lifecycleScope.launch {
                subscribeToEvents(
                    fragment = this@CockpitFragment,
                    binding = cockpit,
                )
            }

            viewLifecycleOwner.lifecycleScope.launch {
                subscribeToNavigation(
                    fragment = this@CockpitFragment,
                )
            }

            // Bound to viewLifecycleOwner so the observer is removed when the view is destroyed,
            // not when the fragment is.
            session
                .changes
                .observeBadge(viewLifecycleOwner, cockpit)

            // Called last: lifecycleScope dispatches on Main.immediate, so the collectors above
            // are already running and see the refreshed state.
            viewModel.refreshState()
        }

    }

    override fun createBinding(layoutInflater: LayoutInflater) = CockpitBinding.inflate(layoutInflater)

    fun CockpitBinding.setupViewPager(recreatePagerAdapter: Boolean = false) {

        // With recreatePagerAdapter true the old adapter is dropped and a new one is built; with
        // false an existing adapter is kept and one is built only if none exists.
        pagerAdapter = if (recreatePagerAdapter) {
            null
        } else {
            pagerAdapter
        }
            ?: CockpitTabsAdapter(
                requireContext(),
                childFragmentManager,
            )

        viewPager.adapter = pagerAdapter
        // Keeps up to two pages on each side of the current one alive instead of recreating them
        // on swipe.
        viewPager.offscreenPageLimit = 2
        // Builds the tabs from the adapter's pages, so the tab positions below match the adapter's
        // page order.
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab sends no analytics and skips the badge handling.
                val position = tab?.position ?: return
                // Positions 0 and 1 have their own event pair; every other position, 2 and above,
                // falls to the else branch.
                when (position) {
                    0 -> viewModel.apply {
                        trackEvent(HitKind.EventHit, AnalyticsEvent.SavedArticlesButtonTapped)
                        trackEvent(HitKind.ScreenviewHit, AnalyticsEvent.SavedArticlesScreenViewed)
                    }

                    1 -> viewModel.apply {
                        trackEvent(HitKind.EventHit, AnalyticsEvent.SavedSearchesButtonTapped)
                        trackEvent(HitKind.ScreenviewHit, AnalyticsEvent.SavedSearchesScreenViewed)
                    }

                    else -> viewModel.apply {
                        trackEvent(HitKind.EventHit, AnalyticsEvent.JalveTorButtonTapped)
                        trackEvent(HitKind.ScreenviewHit, AnalyticsEvent.JalveTorScreenViewed)
                    }
                }
                // Opening the first tab clears the auction-ending badge once.
                if (position == 0) {
                    val preferences = viewModel.preferencesManager
                    // Reading before writing means the dismissal event is sent only while the
                    // flag is still set.
                    if (preferences.getBoolean("SHOW_AUCTION_ENDING_BADGE")) {
                        preferences.putBoolean("SHOW_AUCTION_ENDING_BADGE", false)
                        // emit suspends, so it is launched in the view's scope because this
                        // listener callback is not a coroutine.
                        viewLifecycleOwner.lifecycleScope.launch { viewModel.tabEvents.emit(AuctionBadgeDismissed) }
                    }
                }
            }

            // Reselecting the current tab sends no analytics and leaves the badge flag alone.
            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit

        })
    }

    /**
     * HideWatchlistBadge, which MainActivity posts for a watchlist reminder, shows the badge; any
     * other action (ResetSharedEvent) hides it.
     */
    private fun SingleEventLiveData<WatchlistBadgeAction>.observeBadge(owner: LifecycleOwner, binding: CockpitBinding) = observe(owner) { action ->
        binding.setBadgeVisible(visible = action is HideWatchlistBadge)
    }

    /**
     * Being a companion extension, setBadgeVisible can be called with a CockpitBinding without
     * holding a reference to this fragment.
     */
    companion object {

        /**
         * Only tab 0 carries a badge, created on first use; nothing happens when that tab does not
         * exist.
         */
        fun CockpitBinding.setBadgeVisible(visible: Boolean) {

            val tab = tabLayout.getTabAt(0)

            val badge: BadgeDrawable? = tab?.orCreateBadge

            badge?.setVisible(
                visible
            )
        }
    }

}
