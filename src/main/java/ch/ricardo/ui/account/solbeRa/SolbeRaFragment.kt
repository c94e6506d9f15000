/*
 * Shows a list of open questions, driven by two LiveData streams from the view model. Events
 * navigate to a product's details, and uiState switches which of the list, progress bar and error
 * view is visible. Adapter clicks are passed to OpenQuestionsClickHandler together with the view
 * model. A NavigateToProductDetails event then opens product details with origin OpenQuestions.
 * onViewCreated wires up the observers, toolbar and RecyclerView, then calls viewModel.onStart and
 * reports a screen-viewed analytics event. onDestroyView detaches the adapter before the base
 * class tears down the view.
 */
package ch.ricardo.ui.account.solbeRa

import app.analytics5.Activity2
import app.base.compose.BaseViewModel
import app.navigation.args.ShowProductDetailsArgs
import app.navigation4.canNavigateUp
import app.navigation4.navigateFromDestination
import ch.ricardo.ui.product.UserProductOrigin
import solbeRa.Empty
import solbeRa.Loading
import solbeRa.NavigateToProductDetails
import solbeRa.OnSolbeRaReceived
import solbeRa.OpenQuestionsClickHandler
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import ui.base.BindingBaseFragment
import app.binding.ErrorToolbarListBinding
import ch.ricardo.util.ui.views.ErrorView
import com.google.android.material.appbar.MaterialToolbar
import com.qxl.Client.R
import app.analytics.events2.NamedAnalyticsEvent
import app.analytics.events2.ScreenAnalyticsEvent
import ui.helpers.gone
import ui.helpers.visible
import app.analytics4.AnalyticsInteraction
import solbeRa.OpenQuestionsAdapter
import solbeRa.SolbeRaViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SolbeRaFragment : BindingBaseFragment<ErrorToolbarListBinding>() {
    val viewModel: SolbeRaViewModel by viewModel()

    override fun getViewModel(): BaseViewModel = viewModel
    /**
     * Created with the fragment rather than the view, so it survives view recreation and keeps its
     * last solbeRa list. Each click builds a new OpenQuestionsClickHandler over the view model and
     * invokes it with the clicked item.
     */
    val adapter = OpenQuestionsAdapter { OpenQuestionsClickHandler(viewModel)(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so a
        // recreated view does not register duplicates.
        // (The SolbeRa branches of OpenQuestionsInvoker and OpenQuestionsStateInvoker.)
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is NavigateToProductDetails -> navigateFromDestination(
                    R.id.solbeRaFragment,
                    ShowProductDetailsArgs(event.articleId, UserProductOrigin.OpenQuestions, null)
                )
                else -> Unit
            }
        }
        // Empty shows only the progress bar. Loading shows only the list. OnSolbeRaReceived gives
        // the answers to the adapter and then shows only the list; both of these last two go
        // through showError.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is Empty -> binding.apply {
                    recyclerView.gone()
                    progressBar.visible()
                    errorView.gone()
                }
                is Loading -> showError()
                is OnSolbeRaReceived -> {
                    // The adapter receives the data before the list is made visible.
                    adapter.solbeRa = state.answers
                    showError()
                }
            }
        }

        binding?.toolbar?.setNavigationOnClickListener { canNavigateUp() }
        // The fragment-level adapter is attached to each newly created RecyclerView.
        binding?.recyclerView?.apply {
            isNestedScrollingEnabled = true
            layoutManager = LinearLayoutManager(context)
            adapter = this@SolbeRaFragment.adapter
        }
        // Called only after the observers, toolbar and list are set up.
        viewModel.onStart()

        // Runs on every onViewCreated, so a recreated view reports the screen view again.
        viewModel.analyticsManager.reportSimpleEvent(
            NamedAnalyticsEvent.OpenQaScreenViewed,
            Activity2.UserActivity,
            AnalyticsInteraction.OpenQAInteraction,
            ScreenAnalyticsEvent.OpenQaScreen,
            emptyMap(),
        )
    }

    override fun onDestroyView() {
        // Cleared before super.onDestroyView so the discarded RecyclerView no longer references
        // the adapter, which lives as long as the fragment.
        binding?.recyclerView?.adapter = null
        super.onDestroyView()
    }

    override fun createBinding(inflater: LayoutInflater): ErrorToolbarListBinding {
        val view = inflater.inflate(R.layout.fragment_open_questions_answers, null, false)
        // Tracks the id of the view being looked up so a missing one can be reported.
        var id = R.id.errorView
        // Each child is looked up only if the previous one was found, in the order errorView,
        // loadingView, solbeRa, toolbar.
        val errorView = ViewBindings.findChildViewById<ErrorView>(view, R.id.errorView)
        if (errorView != null) {
            id = R.id.loadingView
            val loadingView = ViewBindings.findChildViewById<ProgressBar>(view, R.id.loadingView)
            if (loadingView != null) {
                id = R.id.solbeRa
                val solbeRa = ViewBindings.findChildViewById<RecyclerView>(view, R.id.solbeRa)
                if (solbeRa != null) {
                    id = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
                    if (toolbar != null) {
                        return ErrorToolbarListBinding(
                            view as ConstraintLayout,
                            errorView,
                            loadingView,
                            solbeRa,
                            toolbar,
                        )
                    }
                }
            }
        }
        // Reached when any lookup returned null. For example, if only toolbar is missing, id was
        // already set to R.id.toolbar, so its resource name is reported.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Makes the list the only visible view, hiding the progress bar and the error view; used for
     * both the Loading and received states.
     */
    fun showError() {
        binding?.apply {
            recyclerView.visible()
            progressBar.gone()
            errorView.gone()
        }
    }

    /**
     * The reverse of showError: hides the progress bar and the list so that only the error view is
     * visible.
     */
    override fun onErrorViewReady() {
        binding?.apply {
            progressBar.gone()
            recyclerView.gone()
            errorView.visible()
        }
    }
}
