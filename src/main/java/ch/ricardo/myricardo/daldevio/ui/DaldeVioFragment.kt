package ch.ricardo.myricardo.daldevio.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.compose.runtime.CompositionLocalProvider
import app.callbacks.daldeVioNavGraph
import app.common2.DefaultStores
import app.common2.KoinScopeProvider
import org.koin.androidx.scope.ScopeFragment

class DaldeVioFragment : ScopeFragment() {

    @Composable
    fun showContent(path: String?) {
        // Remembered so recomposition keeps the same back stack.
        val navController = rememberNavController()
        // Open the order details directly when an id is given, otherwise the list of sold articles
        NavHost(
            navController = navController,
            startDestination = if (path.isNullOrEmpty()) "sold-articles" else "order-details"
        ) {
            daldeVioNavGraph(navController = navController, orderDetailsDestination = path.orEmpty()).invoke(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(requireContext())
        view.setContent {
            // Read on every composition. A missing or empty "order_id" argument starts on the
            // sold-articles list instead of the order details.
            // The fragment's Koin scope for its screens; the order id under the key the account's navigation puts.
            CompositionLocalProvider(DefaultStores.defaultStore provides KoinScopeProvider(scope)) {
                showContent(arguments?.getString("bundle_order_id_key"))
            }
        }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy(), so the scope is still open during the superclass teardown.
        scope.close()
    }

    companion object {
        @JvmStatic
        fun openPdp(fragment: DaldeVioFragment, articleId: String?) {
            // This throws if the fragment is detached. It also throws ActivityNotFoundException
            // when no activity handles this action. A null articleId is still put as the extra.
            fragment.requireActivity().startActivity(
                Intent("ch.ricardo.shared.util.OPEN_PDP").apply {
                    putExtra("open_pdp_article_id", articleId)
                }
            )
        }
    }
}
