/*
 * Builds the three localized titles for a saved-items tab pager once and serves both page count
 * and page titles from that one list, so the two always agree.
 */
package ch.ricardo.ui.cockpit

import androidx.fragment.app.FragmentManager
import app.core.common.resources.ResourceProvider
import com.qxl.Client.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import t0.m.b.e0

class CockpitTabsAdapter(fragmentManager: FragmentManager) : e0(fragmentManager, 1), KoinComponent {

    private val tabsProvider: ResourceProvider by inject()

    /**
     * Position 0 is articles, 1 searches and 2 sellers; the injected provider is read here during
     * construction, so dependency injection must already be running, and getPageTitle throws for
     * any position outside 0 to 2.
     */
    val tabTitles: List<String> = listOf(
        tabsProvider.getString(R.string.Saved_HeaderSegmentedControl_Articles),
        tabsProvider.getString(R.string.Saved_HeaderSegmentedControl_Searches),
        tabsProvider.getString(R.string.Saved_HeaderSegmentedControl_Sellers)
    )

    override fun getCount(): Int = tabTitles.size

    override fun getPageTitle(position: Int): CharSequence = tabTitles[position]

}
