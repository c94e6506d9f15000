package ui.emailconfirmation

import androidx.compose.ui.platform.ComposeView
import ch.ricardo.ui.login.confirmation.EmailConfirmationFragment
import kotlinx.coroutines.CoroutineScope
import w6.a0_2

class EmailConfirmationCoroutine(
    val fragment: EmailConfirmationFragment,
    val view: ComposeView,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The view call below runs only after login returns. If login throws, it is never reached.
        fragment.repositoryLazy.value.login(fragment.requireActivity())
        a0_2.a(view).u()
    }
}
