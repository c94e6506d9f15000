/*
 * Draws the description step of the listing form and wires it to DescriptionViewModel.
 * DescriptionScreen takes the view model from the form's Koin scope, starts screen tracking and
 * draft observation once, and passes the collected content to the stateless DescriptionContent.
 * Typing, AI generation, ratings and undo travel back as callbacks, and the view model validates
 * and republishes the text, which then redraws the field. The bottom bar's Next calls submit, and
 * the state's exit event finally calls onNext or onBack.
 */
package description.form

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.base.ObserveEvent
import app.bottombar.BottomBarState
import app.listing.bars.ListingTopBar
import app.listing.bars.listingBottomBar
import app.listing2.LocalKoinScopeProvider
import app.listing3.FeedbackRating
import app.listing4.ListingExitEvent
import app.listing4.ListingScreenScope
import app.navigation3.TopBarState
import app.scaffold.ListingScaffold
import app.theme.AppTheme
import app.ui.chips.AiFeedbackSection
import app.ui.chips.ScreenTitle
import com.qxl.Client.R
import lanberel.AiState
import lanberel.TitleFormState
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/** The description step: its view model in the form's scope, the field and AI section, the form's bars, the step's exit. */
@Composable
fun ListingScreenScope.DescriptionScreen(isEditMode: Boolean, fromAi: Boolean, topBarState: TopBarState, bottomBarState: BottomBarState, onNext: () -> Unit, onBack: () -> Unit) {
    // Remembered per isEditMode and fromAi pair, so the parameters lambda handed to Koin stays the
    // same object across recompositions.
    val parameters = remember(isEditMode, fromAi) { { parametersOf(isEditMode, fromAi) } }
    // The !! throws unless a scope provider sits above this screen.
    val viewModel = koinViewModel<DescriptionViewModel>(scope = LocalKoinScopeProvider.current!!.scope, parameters = parameters)
    val viewState = viewModel.stateFlow.collectAsState()
    // Keyed on a constant, so this runs once while the screen stays composed; observeDescription
    // suspends for as long as it collects the draft flow, so it must stay last in this block.
    LaunchedEffect(true) {
        viewModel.trackScreenViewed()
        viewModel.observeDescription()
    }
    ListingScaffold(snackBarHostState, viewState.value, null) { content ->
        ListingTopBar(this, topBarState) {}
        val bottomBar = listingBottomBar(this, bottomBarState) { viewModel.submit() }
        // Re-run on each new form state: the bar's value follows isDescriptionValid, so only Valid
        // text (for example Shoes, not three spaces or the starting Empty) sets it true.
        LaunchedEffect(content.formState) { bottomBar.value = viewModel.isDescriptionValid() }
        DescriptionContent(
            aiInfo = content.aiEnabled,
            description = content.formState,
            onAiBannerClick = { viewModel.generate() },
            onThumbUp = { viewModel.rate(FeedbackRating.USEFUL) },
            onThumbDown = { viewModel.rate(FeedbackRating.NOT_USEFUL) },
            onUndo = { viewModel.undo() },
            onDescriptionChange = viewModel::onDescriptionChange,
        )
        // Next arrives after submit has stored the description; Back and Exit, the latter set by
        // closeAction, both leave through onBack.
        ObserveEvent(content.navigationEvent) { event ->
            when (event) {
                ListingExitEvent.Next -> onNext()
                ListingExitEvent.Back, ListingExitEvent.Exit -> onBack()
            }
        }
    }
}

@Composable
fun DescriptionContent(
    aiInfo: AiState?,
    description: TitleFormState,
    onAiBannerClick: () -> Unit,
    onThumbUp: () -> Unit,
    onThumbDown: () -> Unit,
    onUndo: () -> Unit,
    onDescriptionChange: (String) -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        ScreenTitle(
            modifier = Modifier.testTag("screen-title").padding(AppTheme.dimensions.spacings.medium),
            text = stringResource(R.string.LanbeRel_Description_ScreenTitle),
        )
        Column(
            modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacings.medium),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The field shows the state's text, not its own: each edit goes through
            // onDescriptionChange, is cut to the validator's maxLength and validated, and only
            // then comes back here; isError marks only Invalid, so the starting Empty shows no
            // error.
            OutlinedTextField(
                value = description.initialValue,
                onValueChange = onDescriptionChange,
                modifier = Modifier.testTag("description-text-field").fillMaxWidth(),
                isError = description is TitleFormState.Invalid,
            )
            // The not-empty message shows while the typed text is refused.
            if (description is TitleFormState.Invalid) {
                Text(stringResource(R.string.LanbeRel_Description_Error_NotEmpty), Modifier.testTag("text-field-error"))
            }

            // The AI feedback section is drawn only when aiInfo is non-null.
            aiInfo?.let { info ->
                AiFeedbackSection(
                    aiEnabled = info,
                    textBlockHeader = stringResource(R.string.LanbeRel_AI_Banner_Description),
                    onGenerate = onAiBannerClick,
                    onThumbUp = onThumbUp,
                    onThumbDown = onThumbDown,
                    onUndo = onUndo,
                )
            }
        }
    }
}
