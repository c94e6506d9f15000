package ch.ricardo.ui.product.gallery

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs

import app.base.compose.BaseComposeFragment
import app.base.compose.BaseComposeViewModel

import app.gallery.CloseAction
import app.gallery.GalleryAnalyticsTracker
import app.gallery.GalleryCloseListener
import app.gallery.GalleryFragmentArgs
import app.gallery.GalleryScreen

import kotlinx.coroutines.flow.MutableStateFlow

import org.koin.androidx.viewmodel.ext.android.viewModel

import scaffold.ContentHolder

import app.tracking.TrackingEvent

class GalleryFragment : BaseComposeFragment() {
    private val viewModel: GalleryAnalyticsTracker by viewModel<GalleryAnalyticsTracker>()
    private val navArgs: GalleryFragmentArgs by navArgs()

    // Holds the current screen orientation, handed to the gallery screen
    private val selectedPageFlow = MutableStateFlow(0)

    @Composable
    override fun screen(
        modifier: Modifier,
        navController: NavController,
        viewModel: BaseComposeViewModel,
        scaffoldState: ContentHolder
    ) {
        // The cast holds because createViewModel hands the base class this fragment's
        // GalleryAnalyticsTracker.
        Content(modifier, navController, viewModel as GalleryAnalyticsTracker, scaffoldState)
    }

    @Composable
    fun Content(
        modifier: Modifier,
        navController: NavController,
        viewModel: GalleryAnalyticsTracker,
        scaffoldState: ContentHolder,
    ) {
        val selectedIndex by selectedPageFlow.collectAsState()
        GalleryScreen(
            images = navArgs.galleryArgs.images,
            initialPage = navArgs.galleryArgs.selectedImage,
            selectedPage = selectedIndex,
            onSwipeImage = { viewModel.trackEvent(TrackingEvent.ImageGallerySwipeImage) },
            onClose = {
                viewModel.trackEvent(TrackingEvent.ImageGalleryCloseImage)
                viewModel.eventLog.postValue(CloseAction)
            }
        )
    }

    override fun createViewModel(): BaseComposeViewModel = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fires again each time the view is recreated, not only on first open.
        viewModel.trackEvent(TrackingEvent.PdpImagesTapped)
        // Tied to viewLifecycleOwner so the close listener goes away with the view; it receives
        // the CloseAction posted from onClose.
        viewModel.eventLog.observe(viewLifecycleOwner, GalleryCloseListener(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the user rotate while the gallery is shown; skipped when not attached to an
        // activity.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onDestroy() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Undoes the onCreate changes, but sets orientation to NOSENSOR rather than whatever the
        // activity had before.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Other values such as ORIENTATION_UNDEFINED are ignored, so the flow keeps the last
        // portrait or landscape value; it starts at 0.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
            selectedPageFlow.value = newConfig.orientation
    }
}
