/*
 * Hosts a Compose screen inside a Fragment and ties it to a Koin scope that lasts as long as the
 * fragment. onCreateView builds a ComposeView that applies the theme and sets the activity's
 * system bar colours. It then exposes the fragment scope to composables through
 * DefaultStores.defaultStore before drawing AiScreen. onDestroy closes that same scope.
 */
package ch.ricardo.ai.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import org.koin.androidx.scope.fragmentScope
import app.navigation2.AiScreen
import app.navigation2.ComposeViewAction
import androidx.compose.material.Surface
import app.theme.AppColors
import app.theme.AppTheme
import androidx.activity.ComponentActivity
import app.dispatch.setSystemBarColors
import androidx.compose.ui.graphics.toArgb
import app.common2.DefaultStores
import app.common2.KoinScopeProvider
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.Fragment
import org.koin.android.scope.AndroidScopeComponent
import androidx.compose.ui.platform.LocalContext

class RicardoAIFragment : Fragment(), AndroidScopeComponent {

    /**
     * fragmentScope returns a lazy delegate, so the scope is only created when scope is first
     * read.
     */
    private val scopeLazy = fragmentScope()
    override val scope by scopeLazy

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val composeView = ComposeView(requireContext()).apply {
            setContent {
                AppTheme(false) {
                    val statusBarColor = AppColors.statusBar.toArgb()
                    val navigationBarColor = AppColors.navigationBar.toArgb()
                    val context = LocalContext.current
                    val activity = context as? ComponentActivity
                    // Keyed on Unit, so the bar colours are applied once when this enters
                    // composition, not on every recomposition. If the context is not a
                    // ComponentActivity, nothing is set.
                    LaunchedEffect(Unit) {
                        activity?.setSystemBarColors(statusBarColor, navigationBarColor)
                    }
                    // Composables below this point resolve dependencies from this fragment's scope
                    // through the provided store.
                    CompositionLocalProvider(DefaultStores.defaultStore provides KoinScopeProvider(scope)) {
                        Surface {
                            // The hosting ComposeView is passed explicitly through this@apply.
                            AiScreen(ComposeViewAction(this@apply, 0))
                        }
                    }
                }
            }
        }
        return composeView
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this the scope is closed and must not be read again, including from any
        // composition still running.
        scope.close()
    }
}
