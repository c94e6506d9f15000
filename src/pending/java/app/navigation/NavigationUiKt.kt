package app.navigation

import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import com.qxl.Client.R

/**
 * True when any entry from NavDestination.a_2.c(destination) has h equal to destinationId.
 */
internal fun hasDestinationWithId(
    destination: NavDestination,
    destinationId: Int,
) = NavDestination.a_2.c(destination).any { it.h == destinationId }

internal fun onNavDestinationSelected(
    item: MenuItem,
    navController: NavController,
): Boolean {
    val enterAnim: Int
    val exitAnim: Int
    val popEnterAnim: Int
    val popExitAnim: Int
    // Uses the anim resources when the looked-up destination is an ActivityNavigator.Destination and the animator ones
    // otherwise; the !! throws if h() or its b is null.
    if (navController.h()!!.b!!
            .r(item.itemId, true) is ActivityNavigator.Destination
    ) {
        enterAnim = R.anim.nav_default_enter_anim
        exitAnim = R.anim.nav_default_exit_anim
        popEnterAnim = R.anim.nav_default_pop_enter_anim
        popExitAnim = R.anim.nav_default_pop_exit_anim
    } else {
        enterAnim = R.animator.nav_default_enter_anim
        exitAnim = R.animator.nav_default_exit_anim
        popEnterAnim = R.animator.nav_default_pop_enter_anim
        popExitAnim = R.animator.nav_default_pop_exit_anim
    }
    var popUpToId = -1
    var saveState = false
    // Only items without the secondary category flag pop up to the id from NavGraph.a_2.a and save
    // state; secondary items keep -1 and false.
    if ((item.order and Menu.CATEGORY_SECONDARY) == 0) {
        popUpToId = NavGraph.a_2.a(navController.j()).h
        saveState = true
    }
    val options = NavOptions(true, true, popUpToId, false, saveState, enterAnim, exitAnim, popEnterAnim, popExitAnim)
    // An IllegalArgumentException from o is logged and reported as false rather than rethrown.
    return try {
        navController.o(item.itemId, null, options, null)
        // Return true only if the destination we've navigated to matches the MenuItem
        navController.h()?.let { hasDestinationWithId(it, item.itemId) } == true
    } catch (ignored: IllegalArgumentException) {
        Log.i(
            "NavigationUI",
            "Ignoring onNavDestinationSelected for MenuItem ${NavDestination.a_2.b(
                item.itemId,
                navController.a,
            )} as it cannot be found from the current destination ${navController.h()}",
            ignored,
        )
        false
    }
}
