/*
 * Implements many unrelated no-argument callbacks in one class. The constructor's kind picks a
 * branch, and the receiver is cast to the type that branch expects. A receiver of the wrong type
 * for its kind fails with ClassCastException when invoked, not when constructed. Most branches
 * return Unit; kind 2 returns a Dp offset, and kinds 0, 5 and 7 return whatever their call
 * returns.
 */
package article.compose

import androidx.compose.material.TabPosition
import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import ch.ricardo.ui.account.AccountFragment
import ch.ricardo.ui.product.ProductFragment
import ch.ricardo.ui.product.ProductViewModel
import app.passwordreset.DismissAfterLoginCoroutine
import app.passwordreset.PasswordResetInfoDialog
import fragmentutil.FragmentLookups
import kotlinx.coroutines.launch
import navigation.CloseProductEvent
import settings.SettingsToggledEvent
import settings.SettingsViewModel

// Shared no-argument callback; kind selects what is done with the receiver
class ActionLambda(
    private val receiver: Any,
    private val kind: Int
) : () -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        return when (kind) {
            0 -> (receiver as PaymentScreenState).closeFeature.invoke()

            1 -> {
                val self = receiver as PasswordResetInfoDialog
                // Launches DismissAfterLoginCoroutine in the dialog's lifecycleScope, so the work
                // is tied to that lifecycle. The call returns without waiting for it.
                self.lifecycleScope.launch(block = DismissAfterLoginCoroutine(self, null))
                Unit
            }

            2 -> {
                val tabPosition = receiver as List<TabPosition>
                val first = tabPosition.first()
                // first.left + first.width + first.left is twice the centre of the first tab. With
                // left 0 and width 100 it is 100, so end / 2f is 50.
                val end = first.left + first.width + tabPosition.first().left
                val lastLeft = tabPosition.last().left
                val last = tabPosition.last()
                (end / 2f - (last.left + last.width + lastLeft) / 2f) / tabPosition.size
            }

            3 -> {
                val self = receiver as SettingsViewModel
                // Logs the toggle event before rebuilding and rendering the settings state.
                self.crashlytics.log(SettingsToggledEvent(false))
                self.render(self.buildState())
                Unit
            }

            4 -> (receiver as () -> Unit).invoke()

            5 -> (receiver as ProductFragment).viewModel.refresh()

            6 -> {
                val state = receiver as ProductViewModel
                state.navigationEvents.post(CloseProductEvent)
                Unit
            }

            7 -> FragmentLookups.from(receiver as AccountFragment)

            else -> {
                // Any kind outside 0 to 7 lands here and flips the Boolean state.
                val isAcknowledged = receiver as MutableState<Boolean>
                isAcknowledged.value = !isAcknowledged.value
                Unit
            }
        }
    }
}
