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
import binding.CockpitBinding
import app.cockpit.AuctionBadgeDismissed
import app.cockpit.CockpitFragmentArgs
import app.cockpit.CockpitTabsAdapter
import app.cockpit.CockpitViewModel
import cockpit.subscribeToEventsCoroutine
import cockpit.subscribeToNavigationCoroutine
import cockpit.subscribeToViewStateCoroutine
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch
import app.core.livedata.SingleEventLiveData as EventLiveData
import app.notifications.BadgeStore
import app.notifications.SharedEventBus
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import auth.session.SessionDomain
import app.analytics.tracking.AnalyticsEvent

class CockpitFragment : BindingBaseFragment<CockpitBinding>() {

    private var pagerAdapter: CockpitTabsAdapter? = null
    private var appBarOffset = 0

    /**
     * Both delegates are lazy, so the args are read only when the ViewModel is first built,
     * despite the declaration order.
     */
    override val viewModel: CockpitViewModel by viewModel { parametersOf(viewModelDelegate.value) }
    private val viewModelDelegate: NavArgsLazy<CockpitFragmentArgs> = navArgs()

    private val api by inject<SharedEventBus>()
    private val session by inject<BadgeStore>()
    private val config by inject<SessionDomain>()

    override fun onDestroyView() {
        // Taken here because the view, and with it this behavior, is about to go while the
        // fragment stays, so onViewCreated can restore the scroll offset. Falls back to 0 without
        // an AppBarLayout.Behavior.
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

            cockpit.setupViewPager()

            // Scoped to the view lifecycle, these are cancelled in onDestroyView and launched
            // again with each new view.
            viewLifecycleOwner.lifecycleScope.launch {
                cockpit.subscribeToViewStateCoroutine(
                    fragment = this@CockpitFragment,
                )
            }

            viewLifecycleOwner.lifecycleScope.launch {
                cockpit.subscribeToEventsCoroutine(
                    fragment = this@CockpitFragment,
                )
            }

            viewLifecycleOwner.lifecycleScope.launch {
                subscribeToNavigationCoroutine(
                    fragment = this@CockpitFragment,
                )
            }

            session
                .changes
                .observeBadge(viewLifecycleOwner, cockpit)

            viewModel.refreshState()
        }

    }

    override fun createBinding(layoutInflater: LayoutInflater) = CockpitBinding.inflate(layoutInflater)

    private fun CockpitBinding.setupViewPager(recreatePagerAdapter: Boolean = false) {

        // The adapter is held in a fragment field and reused across view recreations unless
        // recreatePagerAdapter forces a new one.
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
        // Pages up to two positions away stay alive, so switching tabs does not rebuild their
        // fragments.
        viewPager.offscreenPageLimit = 2
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab?) {
                val position = tab?.position ?: return
                when (position) {
                    0 -> viewModel.apply {
                        track(HitKind.Event, AnalyticsEvent.SavedArticlesButtonTapped)
                        track(HitKind.Screen, AnalyticsEvent.SavedArticlesScreenViewed)
                    }

                    1 -> viewModel.apply {
                        track(HitKind.Event, AnalyticsEvent.SavedSearchesButtonTapped)
                        track(HitKind.Screen, AnalyticsEvent.SavedSearchesScreenViewed)
                    }

                    else -> viewModel.apply {
                        track(HitKind.Event, AnalyticsEvent.JalveTorButtonTapped)
                        track(HitKind.Screen, AnalyticsEvent.JalveTorScreenViewed)
                    }
                }
                // Opening the first tab clears the auction-ending badge once.
                if (position == 0) {
                    val preferences = viewModel.preferences
                    // Reading before writing means the dismissal event is posted only while the
                    // flag is still set.
                    if (preferences.readBoolean("SHOW_AUCTION_ENDING_BADGE")) {
                        preferences.putBoolean("SHOW_AUCTION_ENDING_BADGE", false)
                        viewModel.events.post(AuctionBadgeDismissed)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit

        })
    }

    /**
     * A null value hides the badge.
     */
    private fun EventLiveData<Boolean?>.observeBadge(owner: LifecycleOwner, binding: CockpitBinding) = observe(owner) { visible ->
        binding.setBadgeVisible(visible = visible ?: false)
    }

    companion object {

        /**
         * Only tab 0 carries a badge; nothing happens when that tab or its badge does not exist.
         */
        fun CockpitBinding.setBadgeVisible(visible: Boolean) {

            val tab = tabLayout.getTabAt(0)

            val badge: BadgeDrawable? = tab?.badge

            badge?.setVisible(
                visible
            )
        }
    }

}
