/*
 * Single-argument callback for several screens, chosen by kind. Each branch casts both the
 * argument and captured to the types it expects, so a mismatched pairing fails at runtime. Most
 * branches return Unit. Kind 1 returns a dispose result instead.
 */
package app.articles

import accountstate.AccountIdleState
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.focus.FocusManager
import androidx.navigation.ActionOnlyNavDirections
import ch.ricardo.shared.ui.model.TextModels
import ch.ricardo.ui.account.AccountViewModel
import ch.ricardo.ui.home.HomeFragment
import com.qxl.Client.R
import effects.DisposeEffectResult
import handles.EffectHandle
import homeevents.HomeEvent
import homeevents.ShowLanguageDialogEvent
import navutils.NavigationUtils

class DialogOrNavigationCallback(
    val captured: Any,
    val kind: Int,
) : (Any?) -> Any {
  override fun invoke(p1: Any?): Any {
    when(kind) {
      0 -> {
        val event = p1 as FeedbackEvent;
        val onClose = captured as (String?) -> Unit;
        // Only FeedbackEvent.Close is accepted. Any other event throws the value built by
        // ba0.m_2(0).
        if (event != FeedbackEvent.Close) {
          throw ba0.m_2(0)
        }
        onClose(null)
        return Unit
      }
      1 -> {
        p1 as DisposableEffectScope
        // The scope is only cast. The captured EffectHandle is wrapped as the effect's dispose
        // result.
        return DisposeEffectResult(captured as EffectHandle)
      }
      2 -> {
        val state = p1 as HomeEvent;
        val fragment = captured as HomeFragment;
        // Only ShowLanguageDialogEvent leads on. Other home events throw, as in kind 0.
        if (state !is ShowLanguageDialogEvent) {
          throw ba0.m_2(0)
        }
        NavigationUtils.navigateFrom(fragment, R.id.homeFragment, ActionOnlyNavDirections(R.id.showLanguageDialog))
        return Unit
      }
      3 -> {
        val it = p1 as Boolean;
        (captured as Function2<Any?, Any?, *>).invoke(it, TextModels.fromResource(R.string.GenericError))
        return Unit
      }
      4 -> {
        p1 as KeyboardActionScope
        (captured as FocusManager).clearFocus(false)
        return Unit
      };
      else -> {
        val error = p1 as Throwable;
        val viewModel = captured as AccountViewModel;
        // The state returns to AccountIdleState before the error is handed on.
        viewModel.state.setValue(AccountIdleState);
        viewModel.handleError(error)
        return Unit
      }
    }
  }
}
