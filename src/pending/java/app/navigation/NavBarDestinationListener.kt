/*
 * Keeps a navigation bar's checked item in step with the controller's destination. The view is
 * held weakly; once it has been collected, this listener removes itself from navController.q and
 * stops. Overlay destinations leave the selection as it is. For any other destination, each menu
 * item whose id matches it, per hasDestinationWithId, is checked.
 */
package app.navigation

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.destinations.OverlayDestination
import com.google.android.material.navigation.NavigationBarView
import java.lang.ref.WeakReference

internal class NavBarDestinationListener(
    private val viewRef: WeakReference<NavigationBarView>,
    private val navController: NavController,
) : NavController.b_2 {
    override fun a(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        val view = viewRef.get()
        if (view == null) {
            navController.q.remove(this)
            return
        }
        if (destination is OverlayDestination) {
            return
        }

        val menu = view.menu
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            if (hasDestinationWithId(destination, item.itemId)) {
                item.isChecked = true
            }
        }
    }
}
