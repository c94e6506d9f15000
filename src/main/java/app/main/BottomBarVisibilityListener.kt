/*
 * Shows or hides the bottom navigation bar, and the floating button with it, each time the
 * navigation controller reaches a new destination. The bar shows on a fixed set of top-level
 * destinations, on the web view under the conditions below, and on the MFA dialog when the entry
 * beneath it is one of those same destinations. The activity's update flag is read first and only
 * cleared afterwards.
 */
package app.main

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import ch.ricardo.ui.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.qxl.Client.R

class BottomBarVisibilityListener(private val bottomNavigationView: BottomNavigationView, private val activity: MainActivity, private val floatingButton: FloatingActionButton) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // Web views show the bar unless it is hidden by argument; the MFA dialog keeps the bar of the screen below it
        val shouldShowBottomBar = destination.id in listOf(
            R.id.homeFragment,
            R.id.cockpitFragment,
            R.id.accountFragment,
            R.id.searchFragment,
            R.id.lanbeRelFragment,
            R.id.searchResultFragment,
            R.id.selviFenFragment,
            R.id.daldeVioFragment,
            R.id.cyteLorFragment
        ) || (destination.id == R.id.webViewFragment && arguments?.getBoolean("hideBottomBar", false) != true && !activity.isUpdateRequested) || destination.id == R.id.mfaNudgingDialogFragment && activity.navController.previousBackStackEntry?.destination?.id in listOf(
            R.id.homeFragment,
            R.id.cockpitFragment,
            R.id.accountFragment,
            R.id.searchFragment,
            R.id.lanbeRelFragment,
            R.id.searchResultFragment,
            R.id.selviFenFragment,
            R.id.daldeVioFragment,
            R.id.cyteLorFragment
        )
        // GONE rather than INVISIBLE, so the bar takes no layout space while hidden.
        bottomNavigationView.visibility = if (shouldShowBottomBar) View.VISIBLE else View.GONE

        // The update flag hides the bar only on web view destinations. Leaving for any other
        // destination resets it, so a later web view shows the bar again.
        if (destination.id != R.id.webViewFragment) {
            activity.isUpdateRequested = false
        }

        // With lens disabled the floating button's visibility is left as it was. It must follow
        // the bar update above, because it copies the visibility just set there.
        if (activity.lensEnabled) {
            floatingButton.visibility = if (bottomNavigationView.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        }
    }
}
