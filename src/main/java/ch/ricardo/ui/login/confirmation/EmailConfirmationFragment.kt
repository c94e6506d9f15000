package ch.ricardo.ui.login.confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.lifecycle.lifecycleScope
import auth.session.SessionDomain
import kotlinx.coroutines.launch
import ui.emailconfirmation.EmailVerificationState
import ui.emailconfirmation.EmailConfirmationFragmentArgs
import ui.emailconfirmation.EmailConfirmationScreen
import org.koin.android.ext.android.inject

class EmailConfirmationFragment : Fragment() {

    private val repository: SessionDomain by inject()

    /**
     * navArgs reads the fragment arguments lazily, so args must not be read before arguments are
     * set.
     */
    private val args: EmailConfirmationFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The UI is built in Compose; this fragment only supplies the context, arguments,
        // repository and back action.
        return ComposeView(requireContext()).apply {
            setContent {
                // The confirmation's outcome (EmailConfirmationContent's actions): after an error the screen is
                // left, otherwise the user logs in and then leaves it.
                EmailConfirmationScreen(args.emailConfirmationArgs.token) { state ->
                    when (state) {
                        EmailVerificationState.Error -> findNavController().navigateUp()
                        else -> lifecycleScope.launch {
                            repository.login(requireActivity())
                            findNavController().navigateUp()
                        }
                    }
                }
            }
        }
    }
}
