/*
 * Shows the password reset info screen in a bottom sheet using the app theme. Close dismisses the
 * sheet. Login runs the session login against the hosting activity and dismisses the sheet only
 * after that call returns.
 */
package app.passwordreset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import auth.session.SessionDomain
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.theme.AppTheme
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

class PasswordResetInfoDialog : BottomSheetDialogFragment() {
    /**
     * This is resolved from Koin on first use, which is the first tap on login.
     */
    private val viewModel: SessionDomain by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<SessionDomain>()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme(false) {
                val shape = MaterialTheme.shapes.medium
                // only the top corners of the sheet stay rounded
                Surface(
                    shape = shape.copy(bottomStart = CornerSize(0.dp), bottomEnd = CornerSize(0.dp))
                ) {
                    PasswordResetInfoScreen(
                        onLoginClick = {
                            lifecycleScope.launch {
                                viewModel.login(requireActivity())
                                dismiss()
                            }
                        },
                        onCloseClick = { dismiss() }
                    )
                }
            }
        }
    }
}
