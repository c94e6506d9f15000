package ch.ricardo.ui.lanbeRel.compose

import app.selling.analytics.ListingFlowTracker
import app.base.compose.BaseComposeViewModel
import app.base.compose.Consumable
import base.launchDefault
import ch.ricardo.shared.data.models.GeneratedSelling
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import app.cyteLor.CyteLorUiState
import app.cyteLor.RefreshUserJob
import auth.session.SessionDomain
import app.ui.overlay.ViewState
import auth.user.UserManager

class CyteLorViewModel(
    val userManager: UserManager,
    val sessionDomain: SessionDomain,
    val analytics: ListingFlowTracker,
    dispatcher: CoroutineDispatcher,
) : BaseComposeViewModel<CyteLorUiState>(dispatcher) {

    /**
     * This stays null until assigned from outside; nothing in this class sets it.
     */
    var generatedSelling: GeneratedSelling? = null

    /**
     * Both jobs start as fresh supervisor jobs, so they are never null.
     */
    var userJob: Job = SupervisorJob()

    var listingJob: Job = SupervisorJob()

    init {
        // The result of this job is discarded.
        SupervisorJob()
        // The initial state is assigned here, so a view state exists before onStart launches the
        // user refresh.
        viewState = MutableStateFlow(ViewState(5, null, CyteLorUiState(true, true, null, null, null)))
    }

    override fun onStart() {
        launchDefault(RefreshUserJob(this, null))
    }

    fun startListing() {
        // The start is tracked before the navigation state is updated, both inside the same
        // launched block.
        launchDefault {
            analytics.trackListingStarted()
            updateViewState({ state ->
                state.copy(navigation = Consumable(LanbeRelState.NativeLanbeRel(null)))
            }, null)
        }
    }
}
