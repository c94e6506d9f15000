/*
 * An Android fragment gives the user address flow its own Koin scope and renders it with Compose.
 * onCreateView returns a ComposeView that themes and shows UserAddressScreen.
 */
package ch.ricardo.logistics.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.compose.rememberNavController
import app.theme.AppTheme
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.core.scope.Scope

class UserAddressFragment : Fragment(), AndroidScopeComponent {

    /**
     * This fragment-bound scope is created lazily; UserAddressScreen publishes it to the
     * composition.
     */
    override val scope: Scope by fragmentScope()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =

        ComposeView(requireContext()).apply {
            setContent {
                // It is remembered so that recompositions reuse one controller and its back stack.
                val navController = rememberNavController()
                AppTheme(false) {
                    UserAddressScreen(
                        fragment = this@UserAddressFragment,
                        navController = navController,
                    )
                }
            }
        }
}
