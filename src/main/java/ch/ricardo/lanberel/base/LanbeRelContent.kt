package ch.ricardo.lanberel.base

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.bottombar.BottomBarState
import app.listing4.LanbeRelScreen
import app.navigation3.TopBarState
import app.resume.ResumeDialogs
import lanberel.LanbeRelViewState
import lanberel.ResumeState
import lanberel.TakeGeneratedListing

/**
 * The form's content inside the scaffold: the steps' navigation host (whose bar updaters write the shared bar
 * holders), then the resume choice, the import progress and the back handling on top.
 */
@Composable
fun LanbeRelContent(
    innerPadding: PaddingValues,
    scaffoldState: ScaffoldState,
    navController: NavHostController,
    listingState: State<LanbeRelViewState>,
    reviewState: MutableState<BottomBarState>,
    mediaState: MutableState<TopBarState>,
    activity: LanbeRelActivity,
) {
    val modifier = Modifier.fillMaxWidth().padding(innerPadding)
    // Built once and reused, so the screen keeps a stable callback.
    val bottomBarUpdater: (BottomBarState) -> Unit = remember { { reviewState.value = it } }
    val topBarUpdater: (TopBarState) -> Unit = remember { { mediaState.value = it } }
    LanbeRelScreen(
        modifier,
        navController,
        scaffoldState.snackbarHostState,
        bottomBarUpdater,
        topBarUpdater,
        listingState.value.comingFromAi,
        { articleId ->
            // "View my item": the new article's id goes back to the sell tab, which opens it.
            articleId?.let { activity.setResult(Activity.RESULT_OK, Intent().putExtra("articleId", it)) }
            activity.finish()
        },
    )

    // Branch priority: both a remote resume and a local generated listing ask the user to
    // choose; a remote-only resume shows action buttons; a local-only listing is taken
    // automatically.
    val remoteState = listingState.value.resumeListing
    val localState = listingState.value.generatedListing
    val viewModel = activity.viewModel
    if (remoteState is ResumeState.SuccessResume && localState != null) {
        ResumeDialogs.resumeDialog(
            onResume = { viewModel.resume(remoteState) },
            onTakeGenerated = { viewModel.launch { TakeGeneratedListing(viewModel, localState)() } },
        )
    } else if (remoteState is ResumeState.SuccessResume) {
        ResumeDialogs.resumeActionButtons(
            onResume = { viewModel.resume(remoteState) },
            onNew = { viewModel.discard() },
        )
    } else if (localState != null && remoteState !is ResumeState.LoadingResume) {
        // Runs TakeGeneratedListing through the activity's view model for this localState.
        LaunchedEffect(localState) {
            viewModel.launch { TakeGeneratedListing(viewModel, localState)() }
        }
    }

    // The progress indicator appears only while importingProgress is non-null.
    listingState.value.importingProgress?.let {
        ResumeDialogs.progressIndicator(it)
    }
    // Back goes where the current step's top bar would take it.
    BackHandler { mediaState.value.onBackClicked?.invoke() ?: activity.finish() }
}
