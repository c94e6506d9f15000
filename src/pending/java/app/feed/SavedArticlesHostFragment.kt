/*
 * A fragment whose whole view is a ComposeView built in onCreateView and rendering
 * SavedArticlesContent. It also offers navigateToArticleSRP, which the Compose screen calls as its
 * search callback, so the fragment must stay attached while that callback can fire.
 */
package app.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.search.SearchInternalArgs
import cockpit.cockpitArgs
import com.qxl.Client.R
import app.navigation4.navigateFromDestination

class SavedArticlesHostFragment: Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        // A new ComposeView is created on each onCreateView call.
        val composeView = ComposeView(context).apply {
            // Inside apply, this is the ComposeView, which is passed down for nested-scroll
            // interop; the fragment is named explicitly.
            setContent { SavedArticlesContent(this, this@SavedArticlesHostFragment) }
        }
        return composeView
    }

    // Opens the search results inside the cockpit for the given query
    fun navigateToArticleSRP(query: String) {
        // The search filters hold only the query; the navigation starts from this fragment and
        // targets cockpitFragment.
        navigateFromDestination(
            this,
            R.id.cockpitFragment,
            cockpitArgs(searchArgs = SearchInternalArgs(searchFilters = SearchFilters(query = query)))
        )
    }
}
