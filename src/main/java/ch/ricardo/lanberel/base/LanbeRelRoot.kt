package ch.ricardo.lanberel.base

import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.imePadding
import androidx.navigation.compose.rememberNavController
import app.bottombar.BottomBarState
import app.navigation3.TopBarState

/**
 * Owns the bar states shared by the scaffold slots and the form content. The updaters in
 * LanbeRelContent write to them, and the bars read them.
 */
@Composable
fun LanbeRelRoot(
    activity: LanbeRelActivity,
) {
    val scaffoldState = rememberScaffoldState()
    val navController = rememberNavController()
    // The top bar starts from TopBarState(progress = 0f), the bottom bar from BottomBarState(); later
    // compositions reuse the same holders.
    val mediaState = remember { mutableStateOf(TopBarState(progress = 0.0f)) }
    val reviewState = remember { mutableStateOf(BottomBarState()) }

    // Reading activity.viewModel resolves the lazy view model if nothing has done so yet.
    val listingState = activity.viewModel.state.collectAsState()

    // mediaState and reviewState go both to the bar slots and to LanbeRelContent, so a
    // change made by the form is what the bars show.
    Scaffold(
        modifier = Modifier.statusBarsPadding().navigationBarsPadding().imePadding(),
        scaffoldState = scaffoldState,
        topBar = { FormStateContent(mediaState) },
        bottomBar = { ScaffoldContent(reviewState) },
    ) { innerPadding ->
        LanbeRelContent(innerPadding, scaffoldState, navController, listingState, reviewState, mediaState, activity)
    }
}
