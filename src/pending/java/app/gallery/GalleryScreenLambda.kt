/*
 * Wraps a call to the fragment's GalleryScreen in an object that implements a composable function
 * type. Its arguments are captured at construction, so each later invocation renders the screen
 * with those same values.
 */
package app.gallery

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import ch.ricardo.ui.product.gallery.GalleryFragment
import components.ContentHolder

class GalleryScreenLambda(
    private val fragment: GalleryFragment,
    private val modifier: Modifier,
    private val navController: NavController,
    private val viewModel: GalleryAnalyticsTracker,
    private val scaffoldState: ContentHolder,
    private val changed: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        fragment.GalleryScreen(modifier, navController, viewModel, scaffoldState)
    }
}
