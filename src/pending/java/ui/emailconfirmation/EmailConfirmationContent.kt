/*
 * Body of the email confirmation screen. It reads the token from the fragment's view model args
 * and hands it to ConfirmationContent with a callback that acts on the verification state it
 * receives.
 */
package ui.emailconfirmation

import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import ch.ricardo.ui.login.confirmation.EmailConfirmationFragment
import kotlinx.coroutines.launch

class EmailConfirmationContent(
    val view: ComposeView,
    val fragment: EmailConfirmationFragment,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The view model value is read on each composition, so a replaced args object yields
            // its new token.
            val token = fragment.viewModel.value.emailConfirmationArgs.token
            ConfirmationContent(
                token,
                { state: EmailVerificationState ->
                    when (state) {
                        // On Error the hosting activity is finished. Any other state launches the
                        // login coroutine in the fragment's lifecycle scope, which is cancelled
                        // when that lifecycle is destroyed.
                        EmailVerificationState.Error -> fragment.requireActivity().finish()
                        else -> fragment.lifecycleScope.launch(
                            block = EmailConfirmationCoroutine(fragment, view)
                        )
                    }
                },
                composer,
                0,
            )
        }
    }
}
