/*
 * Screen root for email confirmation. It registers a back handler whose callback uses the
 * navigation controller found from the compose view. It then composes the confirmation content
 * inside the app theme, with the same view and fragment passed down.
 */
package ui.emailconfirmation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.ComposeView
import ch.ricardo.ui.login.confirmation.EmailConfirmationFragment
import app.theme.ProvideTheme
import androidx.navigation.Navigation
import androidx.compose.runtime.internal.composableLambda

class EmailConfirmationScreen(
    val view: ComposeView,
    val fragment: EmailConfirmationFragment,
): Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            BackHandler(false, { Navigation.findNavController(view).u() }, composer, 0, 1)
            // The content lambda is rebuilt from the current view and fragment whenever this body
            // runs.
            ProvideTheme(
                false,
                composableLambda(composer, -1870671976, true, EmailConfirmationContent(
                        view,
                        fragment,
                    )),
                composer,
                48,
            )
        }
    }
}
