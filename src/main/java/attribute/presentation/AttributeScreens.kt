package attribute.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.ui2.toggleRowWithText
import com.qxl.Client.R
import app.listing2.LocalKoinScopeProvider
import app.navigation3.TopBarState
import app.scaffold.ListingScaffold
import app.scaffold.ModalScaffold
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import app.bottombar.BottomBarState
import app.listing4.ListingScreenScope

/**
 * Composable screen for displaying and handling the attributes of a listing.
 *
 * @param fromAiVisible Indicates if AI content is visible.
 * @param isEditing Second flag handed to the [AttributeViewModel].
 * @param searchState The step's top bar state.
 * @param bottomBarState The state of the bottom bar
 * @param onUpdate Callback handed to the screen body.
 * @param onBack Callback to handle back navigation.
 */
@Composable
internal fun ListingScreenScope.AttributeScreen(
    fromAiVisible: Boolean,
    isEditing: Boolean,
    searchState: TopBarState,
    bottomBarState: BottomBarState,
    onUpdate: (Boolean) -> Unit,
    onBack: () -> Unit
) {

    // The view model comes from the listing form's Koin scope, not from this screen. The
    // parameters only take effect when that instance is first created.
    val viewModel = koinViewModel<AttributeViewModel>(
        scope = LocalKoinScopeProvider.current!!.scope,
        parameters = { parametersOf(isEditing) }
    )
    // Each emission of the view model state triggers recomposition, and state.value is read fresh
    // on each pass.
    val state = viewModel.state.collectAsState()

    // The key is constant, so the effect runs once each time this screen enters composition, not
    // on every recomposition.
    LaunchedEffect(true) { viewModel.trackScreenViewed() }

    // The body gets this screen's scope explicitly, because inside the lambda "this" would refer
    // to another receiver.
    ListingScaffold(snackBarHostState, state.value, null) { content ->
                      AttributeScreenBody(
                          content,
                          viewModel,
                          this@AttributeScreen,
                          searchState,
                          bottomBarState,
                          fromAiVisible,
                          onUpdate,
                          onBack
                      )
                  }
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
        val chosen = remember(it) { mutableStateOf(selected) }
        // The navigation click hands back the selection from when the search opened, not the
        // current selected set.
        ModalScaffold(
            title = stringResource(id = R.string.LanbeRel_SearchAttribute_ScreenTitle, it.attributeName),
            modifier = null,
            onClose = { onExit(it.initialSelectedValueIds) },
            bottomBar = { Button(onClick = { onExit(chosen.value) }) { Text(stringResource(R.string.Common_Save)) } },
            content = {
                // The values to search, each chosen or not; saving hands back the chosen ones.
                LazyColumn(Modifier.testTag("attribute-search")) {
                    items(search.values) { value ->
                        toggleRowWithText(value.label, checked = value.identifier in chosen.value) {
                            chosen.value = if (value.identifier in chosen.value) chosen.value - value.identifier else chosen.value + value.identifier
                        }
                    }
                }
            })
    }
}
