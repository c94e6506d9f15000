/*
 * Maps each navigation destination to a banner screen category and hands it to the supplied
 * callback. The navigation controller calls onDestinationChanged on every destination change, and
 * the destination id picks the category. The categories screen is split further by the origin
 * stored in its arguments, and any destination not listed reports ALL.
 */
package navigation.action

import android.os.Build
import android.os.Bundle
import app.banner2.BannerScreen as Screen
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import ch.ricardo.ui.categories.CategoriesUserOrigin
import com.qxl.Client.R

internal class ScreenChangeListener(private val onScreenChanged: (Screen) -> Unit) : BaseNavigationListener() {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // Several destination ids share one category; a new fragment must be added to its matching
        // branch, or it falls through to ALL.
        val screen = when (destination.id) {
            R.id.categoriesFragment -> {
                val args =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // From API 33 the typed getSerializable overload is used. A null bundle or
                        // a missing key yields null on either path.
                        arguments?.let { arguments.getSerializable("categoryOriginArgs", CategoriesUserOrigin::class.java) }
                    } else {
                        // Below API 33 the untyped overload is used; its result is only compared
                        // with Home, so no cast is needed.
                        arguments?.getSerializable("categoryOriginArgs")
                    }
                // Only an origin of Home counts as the homepage; a null or any other origin is
                // reported as search results.
                if (args == CategoriesUserOrigin.Home) {
                    Screen.HOMEPAGE
                } else {
                    Screen.SRP
                }
            }
            R.id.homeFragment -> Screen.HOMEPAGE

            R.id.productFragment,
            R.id.galleryFragment
            -> Screen.PDP

            R.id.settingsFragment,
            R.id.pushNotificationsFragment,
            R.id.emailNotificationsFragment,
            R.id.languagesFragment
            -> Screen.SETTINGS

            R.id.qnaFragment -> Screen.QNA

            R.id.submitOfferFragment,
            R.id.sellerMessageFragment
            -> Screen.CHECKOUT

            R.id.jalveTorFragment,
            R.id.savedSearchesFragment,
            R.id.savedArticlesFragment,
            R.id.cockpitFragment
            -> Screen.SAVED_COCKPIT

            R.id.accountFragment,
            R.id.customerServiceFragment,
            R.id.solbeRaFragment,
            R.id.selviFenFragment,
            R.id.daldeVioFragment
            -> Screen.MY_RICARDO

            R.id.searchFragment,
            R.id.searchResultFragment,
            R.id.filtersFragment,
            R.id.singleSelectOptionFragment,
            R.id.multiSelectOptionFragment,
            R.id.rangeFilterFragment,
            R.id.locationFilterFragment
            -> Screen.SRP

            else -> Screen.ALL
        }
        // Invoked once per destination change, including repeated visits that map to the same
        // category.
        onScreenChanged.invoke(screen)
    }
}
