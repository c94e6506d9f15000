/*
 * Handles a Boolean activity result for an MFANudgingDialogFragment. True starts
 * EnrollNowCoroutine on the dialog's view model through launchWithDefaultHandler, and false
 * launches NavigationLambda(6) on it. The fragment is stored untyped and cast on every result, so
 * a null value or any other type makes the cast throw.
 */
package app.mfa.nudging

import app.mfa.nudging2.EnrollNowCoroutine
import boost2.NavigationLambda
import ch.ricardo.authentication.mfa.ui.nudging.MFANudgingDialogFragment
import androidx.activity.result.ActivityResultCallback as a_2
import viewmodel.launch
import app.base.compose.launchWithDefaultHandler

class NudgingPermissionCallback ( fragment: Any? ): a_2<Boolean> {

    @JvmField
    val fragment: Any?

    init {
        this.fragment = fragment
    }

    override fun a(it: Boolean) {

            if (it)
            {
                var dialogFragment=fragment as MFANudgingDialogFragment
                val viewModel = dialogFragment.getViewModel()
                viewModel.launchWithDefaultHandler(EnrollNowCoroutine(viewModel, null))
            }
            else
            {
                var dialogFragment=fragment as MFANudgingDialogFragment
                val viewModel = dialogFragment.getViewModel()
                viewModel.launch(NavigationLambda(6))
            }

    }
}
