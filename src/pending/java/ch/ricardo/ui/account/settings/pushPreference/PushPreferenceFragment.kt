package ch.ricardo.ui.account.settings.pushPreference

import app.checkout.ActionHandler
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import ui.base.BindingBaseFragment
import app.lanberel.ui.DispatchingLambda
import ch.ricardo.util.ui.views.ErrorView
import com.qxl.Client.R
import app.binding.ErrorRecyclerBinding
import app.binding.ToolbarBinding
import ui.helpers.hide
import ui.helpers.show
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import pushpreference.ExitApp
import app.settings.push.FetchPreferencesCoroutine
import app.settings.push.OnBackPressedCoroutine
import app.settings.push.PushPreferenceAdapter
import pushpreference.PushPreferenceViewModel

class PushPreferenceFragment : BindingBaseFragment<ErrorRecyclerBinding>() {

    private val viewModel by viewModel<PushPreferenceViewModel>()

    private var toolbarBinding: ToolbarBinding? = null

    private val adapter = PushPreferenceAdapter(
        onCheckChanged = { group, item ->
            viewModel.onPreferenceChanged(group, item)
        },
        onSmsChanged = { group, item ->
            viewModel.onSmsChanged(group, item)
        }
    )

    /**
     * With choices loaded, back goes through OnBackPressedCoroutine; with none yet, ExitApp is
     * emitted directly and the navigation collector below finishes the activity.
     */
    override fun exitAppIfHome() {
        if (viewModel.choices != null) {
            viewModel.safeLaunch(DispatchingLambda(viewModel, 2), OnBackPressedCoroutine(viewModel, null))
        } else {
            viewModel.navigation.tryEmit(ExitApp)
        }
    }

    /**
     * Error state hides both the spinner and the list, so only the error view stays visible.
     */
    override fun onErrorViewReady() {
        binding?.also { bnd ->
            bnd.loadingView.hide()
            bnd.preferences.hide()
            bnd.errorView.show()
        }
    }

    override fun getViewModel() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbarBinding?.toolbar?.apply {
            setTitle(R.string.AccountSettings_PushNotifications)
            setNavigationOnClickListener { viewModel.finish() }
        }

        // Collection is tied to the view lifecycle, so it stops when the view is destroyed. Every
        // emitted list, even an empty one, replaces loading or error with the list.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState.collect { items ->
                binding?.apply {
                    loadingView.hide()
                    errorView.hide()
                    preferences.show()
                }
                adapter.submitList(items)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Only ExitApp is handled here; any other navigation event is ignored by this
            // fragment.
            viewModel.navigation.collect { event ->
                if (event == ExitApp) {
                    requireActivity().finish()
                }
            }
        }

        binding?.apply {
            preferences.adapter = adapter
        }

        // Fetching starts only after both collectors are running and the adapter is attached.
        viewModel.safeLaunch(ActionHandler(viewModel, 1), FetchPreferencesCoroutine(viewModel, null))
    }

    // Inflates the layout and also binds the toolbar it contains
    override fun createBinding(layoutInflater: LayoutInflater): ErrorRecyclerBinding {
        val view = layoutInflater.inflate(R.layout.fragment_push_preferences, null, false)
        // id follows the view being looked up, so the exception names the first missing one.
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
                    // onViewCreated reads toolbarBinding; while it is null, the title and
                    // navigation listener are skipped.
                    toolbarBinding = ToolbarBinding.bind(rootView)
                    return binding
                }
                id = R.id.preferences
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
