/*
 * A single Function1 whose invoke branches on the integer kind fixed at construction. Each branch
 * casts both the held target and the argument to the types it expects, so callers must pair each
 * kind with the matching target and argument type. Kind 0 handles a search error for
 * RangeFilterViewModel, with the same steps as the onError lambda in onRangeChanged. Kind 1
 * reloads HomeFragment content on a DefaultEvent. Kind 2 applies a chosen push-preference option
 * in PushPreferenceFragment. Any other kind handles MainActivity screen events such as update
 * dialogs and account snackbars.
 */
package rangefilter

import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import androidx.navigation.ActionOnlyNavDirections
import binding.ActivityBinding
import ch.ricardo.ui.MainActivity
import ch.ricardo.ui.account.settings.pushPreference.PushPreferenceFragment
import ch.ricardo.ui.home.HomeFragment
import com.google.android.material.snackbar.Snackbar
import com.qxl.Client.R
import common.OptionMatcher
import cta.Action.ShowResults
import handlers.LoadErrorHandler
import helpers.SoftUpdateClickListener
import helpers.UpdateClickListener
import java.util.concurrent.CancellationException
import app.main.AccountStatusMessage
import app.main.DefaultEvent
import app.main.InitializationFinished
import app.main.ModifyBottomNavBadges
import app.main.NoOpDialogClickListener
import app.main.ScreenAction
import app.main.ScreenEvent
import app.main.ShowForceUpdate
import app.main.ShowMfaNudging
import app.main.ShowSoftUpdate
import app.settings.push.PreferenceItem

// Shared callback; [kind] selects which screen the invocation belongs to.
class FilterActionHandler(private val target: Any?, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
    when (kind) {
        0 -> {
            val throwable = p1 as Throwable
            val target = target as RangeFilterViewModel
            // A cancellation skips the zero-result CTA but is still passed to handleError.
            if (throwable !is CancellationException) {
                target.sendAction(ShowResults(0))
            }
            target.handleError(throwable)
        }

        1 -> {
            val action = p1 as ScreenAction
            val target = target as HomeFragment
            when (action) {
        is DefaultEvent -> {
            val viewModel = target.viewModel
            // The reload runs through launchWithHandler, with a LoadErrorHandler built on the same
            // view model.
            viewModel.launchWithHandler(
                handler = LoadErrorHandler(viewModel, 2),
                action = { viewModel.fetchHomeContent() }
            )
        }
    }
        }

        2 -> {
            val option = p1 as Pair<*, Int>
            val target = target as PushPreferenceFragment
            val choices = target.viewModel.choices
            // With no choices loaded, the selection is ignored.
            if (choices != null) {
        val item = choices.asSequence()
            .filterIsInstance<PreferenceItem>()
            .filter(OptionMatcher(option, 2))
            .first { it.pushPreference.selectedOption() != null }
        val preference = item.pushPreference
        val options = preference.options()
        // The option is applied only when its key, the pair's second element, exists among the
        // preference's options; otherwise the preference stays unchanged.
        if (options != null && options.containsKey(option.second)) {
            preference.selectOption(option.second)
        }
    }
        }

        else -> {
            val result = p1 as ScreenEvent
            val target = target as MainActivity
            when (result) {
        is InitializationFinished -> {
            // Once initialization finishes, the intent that started the activity is handled for
            // notification data.
            target.handleNotificationIntent(target.intent)
        }

        is AccountStatusMessage -> {
            // The snackbar is attached to the root content view and stays until its Close action
            // dismisses it.
            val w = target.window
            val findViewById = w.decorView.findViewById<android.view.View>(android.R.id.content)
            val make = Snackbar.make(findViewById, target.getString(result.message), Snackbar.LENGTH_INDEFINITE)
            make.setAction(make.context.getText(R.string.Common_Close)) { make.dismiss() }
            make.show()
        }

        is ModifyBottomNavBadges -> {
            (target.binding as ActivityBinding?)?.let { MainActivity.setAccountBadgeVisible(it, result.accountBadgeVisible) }
            (target.binding as ActivityBinding?)?.let { MainActivity.setCockpitBadgeVisible(it, result.cockpitBadgeVisible) }
        }

        is ShowForceUpdate -> {
            // updateInfo is stored on the activity first. The dialog is then built without the
            // option to cancel it, so only its Update button dismisses it. It is kept in
            // firstDialog, not shown here.
            target.updateInfo = result.updateInfo
            AlertDialog.Builder(ContextThemeWrapper(target, R.style.Theme_Ricardo_Dialog)).apply {
            setCancelable(false)
            setMessage(R.string.ForceUpdate_DialogMessage)
            setTitle(R.string.ForceUpdate_DialogTitle)
            setPositiveButton(R.string.UpdateFlow_Action_Update, UpdateClickListener(target, 1))
            target.firstDialog = create()
        }

        }

        is ShowSoftUpdate -> {
            // The soft-update dialog can be cancelled, and its Later button does nothing beyond
            // closing it. It is kept in secondDialog, not shown here.
            target.updateInfo = result.updateInfo
            AlertDialog.Builder(ContextThemeWrapper(target, R.style.Theme_Ricardo_Dialog)).apply {
            setCancelable(true)
            setMessage(R.string.SoftUpdate_Message)
            setTitle(R.string.SoftUpdate_Title)
            setPositiveButton(R.string.UpdateFlow_Action_Update, SoftUpdateClickListener(target, 1))
            setNeutralButton(R.string.SoftUpdate_Action_Later, NoOpDialogClickListener())
            target.secondDialog = create()
        }

        }

        is ShowMfaNudging -> target.navigate(ActionOnlyNavDirections(R.id.showMfaNudging))
    }
        }
    }
}
}
