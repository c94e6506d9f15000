/*
 * Hosts the shared QnAFragment in this app's navigation: arguments come from the nav-graph args, a
 * refresh pops back one destination, and navigation events go to onLoginCoroutine.
 */
package ch.ricardo.ui.product.qna

import qna.presentation.NavigationEvent
import androidx.lifecycle.coroutineScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ch.ricardo.article.qna.presentation.QnAArgs
import kotlinx.coroutines.launch
import ui.qna.QnAFragmentArgs
import org.koin.android.ext.android.inject
import qna.presentation.QnAFragment
import auth.session.SessionDomain

class QnAAppFragment : QnAFragment() {

    /**
     * Resolved from the navigation arguments on first access, so the fragment's arguments must
     * already be set.
     */
    override val args: QnAArgs
        get() = argsLazy.qnaArgs

    private val navController by lazy { findNavController() }
    private val argsLazy by navArgs<QnAFragmentArgs>()
    internal val service by inject<SessionDomain>()

    override fun refreshContent() {
        navController.navigateUp()
    }

    override fun handleEvent(onAction: NavigationEvent) {
        // The lifecycle scope cancels this call once the fragment is destroyed.
        lifecycle.coroutineScope.launch {
            onLoginCoroutine(
                context = this@QnAAppFragment,
                event = onAction,
            )
        }
    }
}
