/*
 * Supplies the cockpit's view pager with one fragment and one title per CockpitTab entry. The page
 * count comes from the enum's size, and both getItem and getPageTitle resolve a position by
 * comparing it with each tab's index. Every enum entry therefore needs a matching branch in both
 * lookups, or the pager throws for that position.
 */
package app.cockpit

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.qxl.Client.R
import app.featureflags.FeatureFlags
import ch.ricardo.ui.cockpit.jalveTor.JalveTorFragment
import ch.ricardo.ui.cockpit.savedArticles.SavedArticlesFragment
import ch.ricardo.ui.cockpit.savedSearches.SavedSearchesFragment
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CockpitTabsAdapter(
    private val context: Context,
    fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager), KoinComponent {

    /**
     * Injected through Koin and not read by any code here.
     */
    private val dynamicConfig: FeatureFlags by inject()

    /**
     * With the three tabs handled below, this is 3, so positions 0 to 2 are requested.
     */
    override fun getCount() = CockpitTab.values().size

    /**
     * Positions map through CockpitTab.index like the titles: saved articles, saved searches,
     * saved sellers.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        CockpitTab.ARTICLES.index -> SavedArticlesFragment()
        CockpitTab.SEARCHES.index -> SavedSearchesFragment()
        CockpitTab.SELLERS.index -> JalveTorFragment()
        else -> throw IllegalStateException("Unexpected position: $position in CockpitTabsAdapter")
    }

    /**
     * Uses the same index mapping as getItem so each title sits over its own fragment.
     */
    override fun getPageTitle(position: Int): CharSequence = when (position) {
        CockpitTab.ARTICLES.index -> context.getString(R.string.Saved_HeaderSegmentedControl_Articles)
        CockpitTab.SEARCHES.index -> context.getString(R.string.Saved_HeaderSegmentedControl_Searches)
        CockpitTab.SELLERS.index -> context.getString(R.string.Saved_HeaderSegmentedControl_Sellers)
        else -> throw IllegalStateException("Unexpected position: $position in CockpitTabsAdapter")
    }
}
