package ch.ricardo.ui.account.solbeRa

import analytics.ActivityType
import app.analytics5.ScreenviewHit
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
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

class SolbeRaFragment : BindingBaseFragment() {
    override val viewModel: SolbeRaViewModel by viewModel()
    /**
     * Created with the fragment, not the view, so one instance outlives view recreation.
     * onDestroyView detaches it from the old RecyclerView.
     */
    val adapter = OpenQuestionsAdapter { viewModel.confirmQuestionClick(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so a
        // recreated view does not register duplicates.
        viewModel.events.observe(viewLifecycleOwner) { coordinate(it) }
        viewModel.uiState.observe(viewLifecycleOwner) {
            // Every state replaces the whole list, then the list is shown while the loading and
            // error views are hidden.
            adapter.submitList(it)
            showError()
        }

        (binding as ErrorToolbarListBinding?)?.toolbar?.setNavigationOnClickListener { back() }
        (binding as ErrorToolbarListBinding?)?.solbeRa?.apply {
            isNestedScrollingEnabled = true
            layoutManager = LinearLayoutManager(context)
            // Qualified because inside apply, adapter would resolve to the RecyclerView's own
            // property.
            adapter = this@SolbeRaFragment.adapter
        }
        // Failures from fetchQuestions go to handleError instead of propagating.
        viewModel.launchWithHandler({ e -> viewModel.handleError(e) }) { viewModel.fetchQuestions() }

        // Reported on every onViewCreated, so also each time the view is recreated.
        viewModel.analyticsManager.reportEvent(
            ScreenviewHit.Factory,
            ScreenAnalyticsEvent.OpenQAScreenViewed,
            ActivityType.UserActivity,
            AnalyticsInteraction.OpenQAInteraction,
            NamedAnalyticsEvent.OpenQaScreen,
        )
    }

    override fun onDestroyView() {
        (binding as ErrorToolbarListBinding?)?.solbeRa?.adapter = null
        super.onDestroyView()
    }

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_open_questions_answers, null, false)
        // Tracks the id of the view being looked up so a missing one can be reported.
        var id = R.id.errorView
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
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    fun showError() {
        (binding as ErrorToolbarListBinding?)?.apply {
            solbeRa.visible()
            loadingView.gone()
            errorView.gone()
        }
    }

    /**
     * Error state shows only the error view. Both loading and list are hidden.
     */
    override fun onErrorViewReady() {
        (binding as ErrorToolbarListBinding?)?.apply {
            loadingView.gone()
            solbeRa.gone()
            errorView.visible()
        }
    }
}
