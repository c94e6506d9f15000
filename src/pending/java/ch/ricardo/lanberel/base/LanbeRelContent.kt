package ch.ricardo.lanberel.base

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import activityactions.ActivityAction
import androidx.compose.foundation.layout.fillMaxWidth
import backactions.TopBarBackAction
import app.bottombar.BottomBarState
import androidx.compose.material.ScaffoldState
import callbacks.ActivityCallback
import callbacks.ResumeCallback
import app.listing4.LanbeRelNavigation
import formui.BottomBarStateUpdater
import formui.GeneratedSellingAction
import formui.ResumeStateAction
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composer
import lanberel.LanbeRelViewState
import lanberel.ResumeState
import lanberel.TakeGeneratedListing
import r1.v1_2
import app.resume.ResumeDialogs
import app.navigation3.TopBarState
import updates.TopBarStateUpdater
import w6.u_2

class LanbeRelContent(
    private val scaffoldState: ScaffoldState,
    private val snackbarState: u_2,
    private val listingState: State<LanbeRelViewState>,
    private val reviewState: MutableState<BottomBarState>,
    private val mediaState: MutableState<TopBarState>,
    private val activity: LanbeRelActivity,
) : Function3<v1_2, Composer, Int, Unit> {
    override fun invoke(
        innerPadding: v1_2,
        composer: Composer,
        changed: Int,
    ) {
        // Marks whether the padding changed since the last composition
        val dirty =
            if ((changed and 0xe) == 0) {
                changed or (if (composer.I(innerPadding)) 4 else 2)
            } else {
                changed
            }
        if ((dirty and 0x5b) != 18 || !composer.i()) {
            val modifier = Modifier.fillMaxWidth().padding(innerPadding)
            val snackbarHostState = scaffoldState.b
            val comingFromAi = listingState.value.comingFromAi
            composer.v(1293606829)
            var bottomBarUpdater = composer.w()
            val empty = Composer.Empty
            // A new updater is built only when the value read back is the empty marker. Otherwise
            // the earlier instance is reused, so the screen keeps a stable callback.
            if (bottomBarUpdater === empty) {
                bottomBarUpdater = BottomBarStateUpdater(reviewState, 0)
                composer.p(bottomBarUpdater)
            }
            var topBarUpdater = e.b_2.a(1293609226, composer)
            if (topBarUpdater === empty) {
                topBarUpdater = TopBarStateUpdater(mediaState, 1)
                composer.p(topBarUpdater)
            }
            composer.H()
            LanbeRelNavigation.LanbeRelScreen(
                modifier,
                snackbarState,
                snackbarHostState,
                bottomBarUpdater as Function1<*, *>,
                topBarUpdater as Function1<*, *>,
                comingFromAi,
                ActivityCallback(activity, 2),
                composer,
                27712,
            )

            // Branch priority: both a remote resume and a local generated listing ask the user to
            // choose; a remote-only resume shows action buttons; a local-only listing is taken
            // automatically.
            val remoteState = listingState.value.resumeListing
            val localState = listingState.value.generatedListing
            // Every branch, including the empty else, opens with composer.v and closes with
            // composer.H, so each path has the same pairing with its own key.
            if (remoteState is ResumeState.SuccessResume && localState != null) {
                composer.v(1447790393)
                ResumeDialogs.resumeDialog(
                    ResumeCallback(1, activity, remoteState),
                    GeneratedSellingAction(0, activity, localState),
                    composer,
                    0,
                )
                composer.H()
            } else if (remoteState is ResumeState.SuccessResume) {
                composer.v(1448356949)
                ResumeDialogs.resumeActionButtons(
                    0,
                    0,
                    ResumeStateAction(0, activity, remoteState),
                    ActivityAction(activity, 2),
                    composer,
                )
                composer.H()
            } else if (localState != null && remoteState !is ResumeState.LoadingResume) {
                composer.v(1448830443)
                // Runs TakeGeneratedListing through the activity's view model for this localState.
                val takeGeneratedListing: suspend CoroutineScope.() -> Unit = {
                    val viewModel = activity.viewModel
                    viewModel.launch(TakeGeneratedListing(viewModel, localState, null))
                }
                LaunchedEffect(localState, takeGeneratedListing, composer)
                composer.H()
            } else {
                composer.v(1449133964)
                composer.H()
            }

            val importingProgress = listingState.value.importingProgress
            composer.v(1293673999)
            // The progress indicator appears only while importingProgress is non-null.
            importingProgress?.let {
                ResumeDialogs.progressIndicator(it.toFloat(), composer, 0)
            }
            var onBack = e.b_2.a(1293677981, composer)
            // Built once and reused, like the bar updaters. It resets the shared top-bar state on
            // back.
            if (onBack === empty) {
                onBack = TopBarBackAction(mediaState, 1)
                composer.p(onBack)
            }
            composer.H()
            e.g_2.a(false, onBack as Function0<Unit>, composer, 48, 1)
        } else {
            composer.D()
        }
    }
}
