package attribute.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import app.callbacks.ChangeHandler
import com.qxl.Client.R
import app.listing2.LocalLanbeRelScope
import app.navigation3.State
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import qe.ListingScreen
import qe.ModalScaffold
import app.bottombar.BottomBarState
import app.listing4.ListingScreenScope

/**
 * Composable screen for displaying and handling the attributes of a listing.
 *
 * @param fromAiVisible Indicates if AI content is visible.
 * @param isEditing Second flag handed to the [AttributeViewModel].
 * @param searchState Search field state.
 * @param bottomBarState The state of the bottom bar
 * @param onUpdate Callback handed to the screen body.
 * @param onBack Callback to handle back navigation.
 */
@Composable
internal fun ListingScreenScope.AttributeScreen(
    fromAiVisible: Boolean,
    isEditing: Boolean,
    searchState: State,
    bottomBarState: BottomBarState,
    onUpdate: (Boolean) -> Unit,
    onBack: ChangeHandler
) {

    // The view model comes from the listing form's Koin scope, not from this screen. The
    // parameters only take effect when that instance is first created.
    val viewModel = koinViewModel<AttributeViewModel>(
        scope = LocalLanbeRelScope.current.scope,
        parameters = { parametersOf(fromAiVisible, isEditing) }
    )
    // Each emission of the view model state triggers recomposition, and state.value is read fresh
    // on each pass.
    val state = viewModel.state.collectAsState()

    // The key is constant, so the effect runs once each time this screen enters composition, not
    // on every recomposition.
    LaunchedEffect(true) { viewModel.onScreenShown() }

    // No bottom bar is shown here. The body gets this screen's scope explicitly, because inside
    // the lambda "this" would refer to another receiver.
    ListingScreen(navController = navController,
                  attributeViewState = state.value,
                  bottomBar = null,
                  screenBody = {
                      AttributeScreenBody(
                          viewModel,
                          this@AttributeScreen,
                          searchState,
                          bottomBarState,
                          fromAiVisible,
                          onUpdate,
                          onBack
                      )
                  })
}

/**
 * Composable function showing the search page of an attribute, titled with the attribute name.
 *
 * Nothing is shown while [search] is `null`.
 *
 * @param search The current search state value containing the attribute name
 * @param selected Set of currently selected value identifiers
 * @param title The current top bar state
 * @param onExit Lambda to handle the exit action when the navigation icon is clicked
 */
@Composable
internal fun AttributeSearchTitle(
    search: SearchValueModel?, selected: Set<String>, title: TopBarState, onExit: (Set<String>?) -> Unit
) {

    // A null search composes nothing at all, including the scaffold.
    search?.let {
        // The navigation click hands back the selection from when the search opened, not the
        // current selected set.
        ModalScaffold(
            title = stringResource(id = R.string.LanbeRel_SearchAttribute_ScreenTitle, it.attributeName),
            navigationIcon = null,
            navigationIconClick = { onExit(it.initialSelectedValueIds) },
            actions = null,
            body = { AttributeSearchContentBody(it, selected, onExit, title) })
    }
}
