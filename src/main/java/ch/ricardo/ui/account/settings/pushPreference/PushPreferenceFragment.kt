/*
 * Screen for editing push notification preferences: a list whose toggle and option callbacks go
 * straight to the view model, and an error view that replaces the list. createBinding builds the
 * view binding and keeps the toolbar binding. onViewCreated then uses that toolbar binding for the
 * title and back action, starts the view-state and navigation collectors and calls
 * viewModel.onStart. Going back saves through the view model only when choices are loaded;
 * otherwise it emits DefaultState at once.
 */
package ch.ricardo.ui.account.settings.pushPreference

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import ui.base.BindingBaseFragment
import ch.ricardo.util.ui.views.ErrorView
import com.qxl.Client.R
import app.binding.ErrorRecyclerBinding
import app.binding.ToolbarBinding
import ui.helpers.hide
import ui.helpers.show
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.settings.push.DefaultState
import app.settings.push.ErrorState
import app.settings.push.onBackPressed
import app.settings.push.PushPreferenceAdapter
import app.settings.push.PushPreferenceViewModel
import app.settings.push.subscribeToNavigation
import app.settings.push.subscribeToViewState

class PushPreferenceFragment : BindingBaseFragment<ErrorRecyclerBinding>() {

    /**
     * Being internal, this property's getter gets a module-mangled JVM name, so it does not clash
     * with the getViewModel override below.
     */
    internal val viewModel by viewModel<PushPreferenceViewModel>()

    private var toolbarBinding: ToolbarBinding? = null

    /**
     * Each callback destructures a pair. A toggle gives its key and new active flag, and a
     * selection gives its key and chosen option. viewModel is only read when a callback runs.
     */
    internal val adapter = PushPreferenceAdapter(
        { (key, isActive) ->
            viewModel.onPreferenceChanged(key, isActive)
        },
        { (key, option) ->
            viewModel.onOptionSelected(key, option)
        }
    )

    override fun onBackPressed() {
        // Null choices mean nothing was loaded to save, so the else branch emits DefaultState
        // directly and skips the save.
        if (viewModel.choices != null) {
            // A failed save shows its error and leaves the screen all the same.
            viewModel.launchSafely({
                viewModel.state.value = ErrorState(true, it)
                viewModel.events.tryEmit(DefaultState)
            }) { viewModel.onBackPressed() }
        } else {
            viewModel.events.tryEmit(DefaultState)
        }
    }

    override fun onErrorViewReady() {
        binding?.also { bnd ->
            bnd.progressBar.hide()
            bnd.recyclerView.hide()
            bnd.errorView.show()
        }
    }

    override fun getViewModel(): app.base.compose.BaseViewModel = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs only if createBinding has already stored the toolbar binding; otherwise the
        // null-safe call skips the title and listener.
        toolbarBinding?.toolbar?.apply {
            setTitle(R.string.AccountSettings_PushNotifications)
            setNavigationOnClickListener { onBackPressed() }
        }

        // Both collectors use the view lifecycle scope, so they stop with the view, and they run
        // in separate coroutines so neither waits on the other.
        viewLifecycleOwner.lifecycleScope.launch { subscribeToViewState() }

        viewLifecycleOwner.lifecycleScope.launch { subscribeToNavigation() }

        binding?.apply {
            recyclerView.adapter = adapter
        }

        // Called last, after the collectors and adapter are in place.
        viewModel.onStart()
    }

    // Inflates the layout and also binds the toolbar it contains
    override fun createBinding(layoutInflater: LayoutInflater): ErrorRecyclerBinding {
        val view = layoutInflater.inflate(R.layout.fragment_push_preferences, null, false)
        // id is advanced before each lookup so the exception names the first missing view; for
        // example, if errorView is found but loadingView is absent, the message reports
        // loadingView.
        var id = R.id.errorView
        val errorView = ViewBindings.findChildViewById<ErrorView>(view, R.id.errorView)
        if (errorView != null) {
            id = R.id.loadingView
            val loadingView = ViewBindings.findChildViewById<ProgressBar>(view, R.id.loadingView)
            if (loadingView != null) {
                // The layout root must be a ConstraintLayout, or this cast throws.
                val rootView = view as ConstraintLayout
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.preferences)
                if (recyclerView != null) {
                    val binding = ErrorRecyclerBinding(rootView, errorView, loadingView, recyclerView)
                    toolbarBinding = ToolbarBinding.bind(rootView)
                    return binding
                }
                id = R.id.preferences
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
