/*
 * Coroutine body that logs in through the fragment's repository with its activity and then
 * navigates up from the compose view's navigation controller. If the login call throws, the
 * navigation step is never reached.
 */
package ui.emailconfirmation

import androidx.compose.ui.platform.ComposeView
import ch.ricardo.ui.login.confirmation.EmailConfirmationFragment
import kotlinx.coroutines.CoroutineScope
import androidx.navigation.findNavController

class EmailConfirmationCoroutine(
    val fragment: EmailConfirmationFragment,
    val view: ComposeView,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.repository.login(fragment.requireActivity())
        view.findNavController().navigateUp()
    }
}
