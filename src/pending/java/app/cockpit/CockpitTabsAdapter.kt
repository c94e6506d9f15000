package app.cockpit

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.q0_2
import com.qxl.Client.R
import app.featureflags.FeatureFlags
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CockpitTabsAdapter(
    private val context: Context,
    fragmentManager: FragmentManager
) : q0_2(fragmentManager), KoinComponent {

    private val dynamicConfig: FeatureFlags by inject()

    /**
     * One page per CockpitTab value, so adding a tab needs a matching title below.
     */
    override fun getCount() = CockpitTab.values().size

    /**
     * Positions map through CockpitTab.index; a position matching no tab throws.
     */
    override fun getPageTitle(position: Int): CharSequence = when (position) {
        CockpitTab.ARTICLES.index -> context.getString(R.string.Saved_HeaderSegmentedControl_Articles)
        CockpitTab.SEARCHES.index -> context.getString(R.string.Saved_HeaderSegmentedControl_Searches)
        CockpitTab.SELLERS.index -> context.getString(R.string.Saved_HeaderSegmentedControl_Sellers)
        else -> throw IllegalStateException("Unexpected position: $position in CockpitTabsAdapter")
    }
}
