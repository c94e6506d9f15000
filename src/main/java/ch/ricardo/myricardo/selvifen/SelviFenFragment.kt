/*
 * A fragment shows a Compose navigation graph backed by its Koin scope, starting at
 * "bought-articles" or "order-details" depending on the order id argument. The companion functions
 * open other screens through implicit intents, each carrying one string extra.
 */
package ch.ricardo.myricardo.selvifen

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.common2.DefaultStores
import app.common2.KoinScopeProvider
import dorrazo.selviFenNavGraph
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import org.koin.androidx.scope.ScopeFragment

class SelviFenFragment : ScopeFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent {
            // Composables reading defaultStore.current inside the graph resolve from this
            // fragment's scope.
            CompositionLocalProvider(DefaultStores.defaultStore provides KoinScopeProvider(scope)) {
            renderContent(
                articleId = arguments?.getString("bundle_order_id_key"),
            )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The scope is closed only after the superclass has finished its own destroy handling.
        scope.close()
    }

    @Composable
    fun renderContent(articleId: String?) {
        val navController = rememberNavController()

        NavHost(
            navController = navController,
            startDestination = if (articleId.isNullOrEmpty()) "bought-articles" else "order-details",
        ) {
            // selviFenNavGraph returns a builder that invoke(this) applies to this NavHost's
            // graph; orEmpty passes "" for a null id.
            selviFenNavGraph(
                orderDetailsDestination = articleId.orEmpty(),
                fragment = this@SelviFenFragment,
                navController = navController,
            ).invoke(this)
        }
    }

    companion object {

        @JvmStatic
        fun openPdp(fragment: SelviFenFragment, productId: String?) {
            // requireActivity throws IllegalStateException when the fragment is not attached; a
            // null productId is still put as the extra.
            val context = fragment.requireActivity()
            context.startActivity(
                Intent("ch.ricardo.shared.util.OPEN_PDP").putExtra(
                    "open_pdp_article_id",
                    productId,
                ),
            )
        }

        @JvmStatic
        fun openPayment(fragment: SelviFenFragment, orderId: String?) {
            // Same pattern as openPdp, with the payment action and the order id extra.
            val context = fragment.requireActivity()
            context.startActivity(
                Intent("ch.ricardo.shared.util.OPEN_PAYMENT").putExtra(
                    "open_payment_order_id",
                    orderId,
                ),
            )
        }
    }
}
