/*
 * Shows a full-screen, rotatable Compose image gallery that opens at the image chosen in the
 * navigation arguments and reports analytics through GalleryAnalyticsTracker. onCreate unlocks
 * rotation and enters fullscreen, and onDestroy undoes both. Configuration changes push the new
 * orientation into a state flow, which recomposes the screen. Closing goes through the tracker:
 * the back callback posts CloseAction, and the GalleryCloseListener registered in onViewCreated
 * receives it.
 */
package ch.ricardo.ui.product.gallery

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs

import app.base.compose.BaseComposeFragment

import app.gallery.CloseAction
import app.gallery.GalleryAnalyticsTracker
import app.gallery.GalleryCloseListener
import app.gallery.GalleryFragmentArgs
import app.gallery.GalleryScreen

import kotlinx.coroutines.flow.MutableStateFlow

import org.koin.androidx.viewmodel.ext.android.viewModel


import app.tracking.TrackingEvent

class GalleryFragment : BaseComposeFragment<GalleryAnalyticsTracker>() {
    private val viewModel: GalleryAnalyticsTracker by viewModel<GalleryAnalyticsTracker>()
    private val navArgs: GalleryFragmentArgs by navArgs()

    // Holds the current screen orientation, handed to the gallery screen
    private val selectedPageFlow = MutableStateFlow(0)

    @Composable
    override fun screen(
        modifier: Modifier,
        navController: NavController,
        viewModel: GalleryAnalyticsTracker,
        scaffoldState: ScaffoldState
    ) {
        Content(modifier, navController, viewModel, scaffoldState)
    }

    @Composable
    fun Content(
        modifier: Modifier,
        navController: NavController,
        viewModel: GalleryAnalyticsTracker,
        scaffoldState: ScaffoldState,
    ) {
        // Collecting as state makes Content recompose each time onConfigurationChanged writes a
        // new orientation.
        val selectedIndex by selectedPageFlow.collectAsState()
        GalleryScreen(
            images = navArgs.galleryArgs.images,
            initialIndex = navArgs.galleryArgs.selectedImage,
            orientation = selectedIndex,
            onReady = { viewModel.trackEvent(TrackingEvent.ImageGallerySwipeImage) },
            onBack = {
                viewModel.trackEvent(TrackingEvent.ImageGalleryCloseImage)
                viewModel.singleEventLiveData.postValue(CloseAction)
            }
        )
    }

    override fun createViewModel(): GalleryAnalyticsTracker = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.trackEvent(TrackingEvent.PDPImagesTapped)
        // Tying the observer to viewLifecycleOwner stops events once the view is destroyed, even
        // if the fragment lives on.
        viewModel.singleEventLiveData.observe(viewLifecycleOwner, GalleryCloseListener(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onDestroy() {
        // Runs before super.onDestroy, while the activity is still reachable, and reverses the
        // fullscreen and orientation changes made in onCreate.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any other orientation value is ignored, so the flow only changes to portrait or
        // landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
            selectedPageFlow.value = newConfig.orientation
    }
}
