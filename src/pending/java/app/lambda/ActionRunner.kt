/*
 * Runs one of several no-argument actions chosen by kind, casting the captured object to the type
 * that case needs. A captured object of any other type fails with a ClassCastException. Kind 0
 * creates the answer state that AnswerField remembers, and kind 4 builds and returns a location
 * repository. The remaining kinds act only for their side effects and return Unit.
 */
package app.lambda

import ch.ricardo.authentication.mfa.ui.nudging.MFANudgingDialogFragment
import ch.ricardo.ui.account.settings.SettingsFragment
import ch.ricardo.ui.product.bid.BidDialog
import app.ui.DragHandler
import app.ui.ImagePickerLauncher
import kotlin.jvm.functions.Function0
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ActionRunner(val captured: Any?, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            // Seeds the state with the model's prefilled text under structural equality, so
            // assigning an equal string is not treated as a change.
            0 -> return mutableStateOf((captured as SaveMessageLayout.SaveMessageLayoutModel).textToPrefill, structuralEqualityPolicy())
            1 -> {
                (captured as androidx.navigation.NavController).navigate("/status-screen")
                return Unit
            }
            2 -> {
                (captured as ImagePickerLauncher).launch()
                return Unit
            }
            3 -> {
                (captured as SettingsFragment).viewModel.events.a(app.preference.widgets.SettingsEvent)
                return Unit
            }
            4 -> {
                val module = captured as auth.DataModule
                // The module's client feeds both the repository and its remote service, while the
                // local store wraps the module's storage.
                return app.location.Repository(module.client, av.LocalStore(module.storage), app.location.RemoteService(module.client))
            }
            5 -> {
                (captured as DragHandler).onDragInterrupted()
                return Unit
            }
            6 -> {
                // This is a nullable cast, so a null captured value makes this case a no-op.
                val action = captured as Function0<*>?
                action?.invoke()
                return Unit
            }
            7 -> {
                (captured as MutableState<Boolean>).value = true
                return Unit
            }
            8 -> {
                (captured as MFANudgingDialogFragment).viewModel.events.a(app.mfa.nudging2.MfaNudgingEvent.CloseEvent)
                return Unit
            }
            else -> {
                // Every kind outside 0 to 8, negatives included, ends up here.
                val dialog = captured as BidDialog
                // Launches the dialog's coroutine on the main dispatcher within its lifecycle scope.
                dialog.lifecycleScope.launch(kotlinx.coroutines.Dispatchers.Main, block = app.bidding.BidDialogCoroutine(dialog, null))
                return Unit
            }
        }
    }
}
