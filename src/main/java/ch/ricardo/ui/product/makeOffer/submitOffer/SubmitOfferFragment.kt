/*
 * Hosts the submit-offer flow in a ComposeView and applies the app theme. The composables in this
 * package receive the fragment itself, so they read its navigation args and use it to reach the
 * activity.
 */
package ch.ricardo.ui.product.makeOffer.submitOffer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import org.koin.android.ext.android.inject
import services.AppService
import app.banner.SubmitOfferFragmentArgs
import app.theme.AppTheme

class SubmitOfferFragment : Fragment() {
    /**
     * Internal so SubmitOfferNavContent can read it. The navArgs delegate parses the fragment's
     * arguments bundle when first read and throws if no arguments were set.
     */
    internal val navArgs: SubmitOfferFragmentArgs by navArgs()
    private val service: AppService by inject()

    /**
     * Builds a new ComposeView each time the view is created, and its content follows that view's
     * lifecycle.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme(false) {
                SubmitOfferNavHostContent(this@SubmitOfferFragment)
            }
        }
    }
}
