/*
 * Shows the user's email notification preferences as a list and handles leaving the screen. The
 * view model's state and navigation streams are collected in coroutines tied to the view's
 * lifecycle. List toggles and clicks go back to the view model through the adapter. createBinding
 * must run before onViewCreated, since the toolbar binding it stores is read there. On back press,
 * loaded preferences go through onBackPressedCoroutine before the screen closes. With nothing
 * loaded, the screen closes at once.
 */
package ch.ricardo.ui.account.settings.emailPreference

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import ui.base.BindingBaseFragment
import com.qxl.Client.R
import app.binding.ErrorProgressListBinding
import app.binding.ToolbarBinding
import go.EmailPreferenceAdapter
import go.EmailPreferenceViewModel
import go.EmptyState
import go.ErrorResult
import go.onBackPressedCoroutine
import go.subscribeToNavigation
import go.subscribeToViewState
import ui.helpers.hide
import ui.helpers.show
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.base.compose.BaseViewModel

class EmailPreferenceFragment : BindingBaseFragment<ErrorProgressListBinding>() {
    /**
     * Stays null until createBinding binds it to the same root view, so the toolbar setup in
     * onViewCreated does nothing if that step has not happened.
     */
    private var _toolbarBinding: ToolbarBinding? = null

    internal val viewModel by viewModel<EmailPreferenceViewModel>()
    /**
     * Built when the fragment is constructed, but each lambda reads viewModel only when a row
     * fires it.
     */
    internal val adapter =
        EmailPreferenceAdapter(
            { viewModel.onPreferenceToggled(it) },
            { viewModel.onPreferenceClicked(it) }
        )

    override fun getViewModel(): BaseViewModel = viewModel

    /**
     * Hides the progress bar and list and shows the error view; the null-safe calls make this a
     * no-op once the binding is gone.
     */
    override fun onErrorViewReady() {
        with(binding as ErrorProgressListBinding?) {
            this?.progressBar?.hide()
            this?.recyclerView?.hide()
            this?.errorView?.show()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        _toolbarBinding?.toolbar?.let {
            it.setTitle(R.string.AccountSettings_EmailNotifications)
            it.setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        }
        // Two separate launches let both flows be collected at the same time, and both are
        // cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            subscribeToViewState(this@EmailPreferenceFragment)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            subscribeToNavigation(this@EmailPreferenceFragment)
        }
        with(binding as ErrorProgressListBinding?) {
            this?.recyclerView?.adapter = adapter
        }
        // Only a logged-in user gets the preferences fetched
        with(viewModel) {
            when (userSessionManager.isLoggedIn()) {
                false -> onBlocked {}
                else -> onStart()
            }
        }
    }

    override fun onBackPressed() {
        with(viewModel) {
            // A null preferenceItems means nothing was loaded, so onBackPressedCoroutine is
            // skipped and EmptyState is emitted straight away.
            when (preferenceItems) {
                null -> events.tryEmit(EmptyState)
                else -> launchSafely({
                    // A failed save shows its error and leaves the screen all the same.
                    state.value = ErrorResult(true, it)
                    events.tryEmit(EmptyState)
                }) { onBackPressedCoroutine() }
            }
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater): ErrorProgressListBinding {
        val binding = ErrorProgressListBinding.inflate(layoutInflater)
        // Binds the toolbar included in the list layout's root, so both bindings share one view
        // tree.
        _toolbarBinding = ToolbarBinding.bind(binding.root)
        return binding
    }
}
