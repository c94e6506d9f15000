/*
 * Holds the screen's view state, starts it in a loading content state, and fetches the user when
 * the screen starts and again on the error view's retry. Each observer and the refresh hand their
 * work to a separate job object that is given this view model. The fragment runs the suspend
 * observers inside its own jobs. Starting a listing first records an analytics event and then sets
 * a navigation value in the view state.
 */
package ch.ricardo.ui.lanbeRel.compose

import app.selling.analytics.ListingFlowTracker
import app.base.compose.BaseComposeViewModel
import app.base.compose.Consumable
import app.base.compose.launchWithDefaultHandler
import ch.ricardo.shared.data.models.GeneratedSelling
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import app.cyteLor.CyteLorUiState
import app.cyteLor.ObserveLoginErrorsJob
import app.cyteLor.ObserveLoginJob
import app.cyteLor.ObserveUserStateJob
import app.cyteLor.RefreshUserJob
import app.cyteLor.TrackScreenViewedJob
import androidx.lifecycle.viewModelScope
import auth.session.SessionDomain
import app.ui.overlay.ViewState
import auth.user.UserManager

class CyteLorViewModel(
    val userManager: UserManager,
    val sessionDomain: SessionDomain,
    val analytics: ListingFlowTracker,
    dispatcher: CoroutineDispatcher,
) : BaseComposeViewModel<Any, CyteLorUiState>(dispatcher) {

    var generatedSelling: GeneratedSelling? = null

    var userStateJob: Job = SupervisorJob()

    var listingJob: Job = SupervisorJob()

    init {
        // The result of this job is discarded.
        SupervisorJob()
        // viewState is set here in init, so it exists before onStart's refresh or any observer can
        // read or update it.
        viewState = MutableStateFlow(ViewState(content = CyteLorUiState(true, true, null, null, null)))
    }

    override fun onStart() {
        refreshUser()
    }

    /**
     * The fragment's collectors, each run in a job it launches: the user's profile, the login
     * state, the login errors, and the tips screen viewed (once for each view).
     */
    suspend fun observeUser() = ObserveUserStateJob(this).run()

    /**
     * Of the jobs here, only this one also gets viewModelScope, so its work can outlive the
     * fragment job that collects it.
     */
    suspend fun observeUpdateListingFlagEnabled() = ObserveLoginJob(viewModelScope, this).run()

    suspend fun observeErrors() = ObserveLoginErrorsJob(this).run()

    suspend fun observeScreen() = TrackScreenViewedJob(this).run()

    fun refreshUser() {
        // Each call launches a new coroutine, so a second call starts another refresh rather than
        // joining one already running.
        launchWithDefaultHandler { RefreshUserJob(this@CyteLorViewModel).run() }
    }

    /**
     * The error view's retry fetches the user again.
     */
    fun onErrorActionClicked() {
        refreshUser()
    }

    fun startListing() {
        launchWithDefaultHandler {
            analytics.trackListingStarted()
            // The tracking call comes first, so the event is recorded before the navigation is
            // set. The destination is wrapped in Consumable, and its null argument is passed as
            // is.
            updateViewState({ state ->
                state.copy(navigation = Consumable(LanbeRelState.NativeLanbeRel(null)))
            }, null)
        }
    }
}
