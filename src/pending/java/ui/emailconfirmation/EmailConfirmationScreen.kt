package ui.emailconfirmation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.ComposeView
import ch.ricardo.ui.login.confirmation.EmailConfirmationFragment
import app.theme.ProvideTheme
import androidx.navigation.Navigation

class EmailConfirmationScreen(
    val view: ComposeView,
    val fragment: EmailConfirmationFragment,
): Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // On back press this handler makes the same view call that follows a successful login.
            // It is registered before the themed content.
            BackHandler(false, { Navigation.findNavController(view).u() }, composer, 0, 1)
            ProvideTheme(
                false,
                t2.d_2.b(
                    composer,
                    -1870671976,
                    EmailConfirmationContent(
                        view,
                        fragment,
                    )
                ),
                composer,
                48,
            )
        }
    }
}
