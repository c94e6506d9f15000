/*
 * Shows the about screen as Compose content inside a fragment. Both the screen's own back action
 * and the system back button pop this fragment's navigation back stack.
 */
package ch.ricardo.ui.product.composable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.about.aboutScreen
import app.theme.AppTheme

class TorvoTorInfoFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is built in code as a ComposeView, so no layout is inflated.
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // onBack pops the NavController back stack, leaving this destination.
                    aboutScreen(onBack = { findNavController().popBackStack() })
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed. While it
        // is registered, it takes the system back press in place of the default handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            findNavController().popBackStack()
        }
    }

}
