/*
 * Renders the listing flow's final success step. The view model comes from the form's Koin scope;
 * the screen collects its state flow and fires its screen-view tracking once. ListingScaffold
 * takes that state and hands the loaded content to the body, which builds both bars and a
 * scrolling column with the title, article card, moneyguarded note, boost line and view button.
 * Both bars and the view button report through onClose, while a navigation event from the content
 * leaves through onExit.
 */
package app.articles

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.base.ObserveEvent
import app.bottombar.BottomBarState
import app.bottombar.ButtonType
import app.listing.bars.ListingTopBar
import app.listing.bars.listingBottomBar
import app.listing2.LocalKoinScopeProvider
import app.listing4.ListingScreenScope
import app.navigation3.TopBarState
import app.scaffold.ListingScaffold
import app.theme.AppTheme
import com.qxl.Client.R
import org.koin.androidx.compose.koinViewModel
import java.time.ZonedDateTime

/**
 * The listing's success step: its view model in the form's scope, the title (timed listings have their own),
 * the published article's card, "view my item" (onClose with the article's id) and "list another item" (onClose
 * with none); closing leaves the form.
 */
@Composable
fun ListingScreenScope.SuccessScreen(
    enabled: Boolean,
    topAction: TopBarState,
    secondaryAction: BottomBarState,
    onClose: (String?) -> Unit,
) {
    // The !! throws when no LocalKoinScopeProvider value is provided above this screen, so the
    // screen must be composed inside a form that supplies one.
    val viewModel = koinViewModel<SuccessViewModel>(scope = LocalKoinScopeProvider.current!!.scope)
    val viewState = viewModel.stateFlow.collectAsState()
    // The constant key makes the effect run once each time the screen enters composition, so
    // recompositions caused by new state do not track the view again.
    LaunchedEffect(true) { viewModel.trackScreenViewed() }
    ListingScaffold(snackBarHostState, viewState.value, null) { content ->
        ListingTopBar(this, topAction.copy(isProgressVisible = false)) { onClose(null) }
        // Whatever secondaryAction carries, the button is forced to the list-another-item text,
        // the outlined style and enabled, and its click closes with no article id.
        listingBottomBar(
            this,
            secondaryAction.copy(buttonText = R.string.LanbeRel_Success_Cta_ListAnotherItem, buttonType = ButtonType.OutlinedButton, enabled = true),
        ) { onClose(null) }
        val article = content.articleCard
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The timing title is shown only when the start is at least one minute ahead.
            val time = content.startTime
            // For example, a start 30 seconds away is before now plus one minute and gets the
            // plain title, while a start five minutes away gets the timing title; a null start
            // always gets the plain title.
            Text(
                stringResource(
                    if (time == null || time.isBefore(ZonedDateTime.now().plusMinutes(1))) R.string.LanbeRel_Success_ScreenTitle
                    else R.string.LanbeRel_Success_ScreenTitle_Timing
                ),
                Modifier.testTag("success-top-label").padding(top = AppTheme.dimensions.spacings.dp24, bottom = AppTheme.dimensions.spacings.dp4),
                style = MaterialTheme.typography.h6,
            )
            if (article.articleId != null) {
                // The article's card: its title, its price and its end.
                Column(Modifier.testTag("success-article").padding(vertical = AppTheme.dimensions.spacings.dp16)) {
                    Text(article.title.orEmpty(), style = MaterialTheme.typography.subtitle1)
                    article.bidModel?.let { Text(it.bidPrice) }
                    article.fixedPrice?.let { Text(it) }
                    article.date?.let { Text(it) }
                }
            }
            if (content.moneyguarded) Text(stringResource(R.string.LanbeRel_Success_TorvoTor))
            // The boost line always shows: when a boost is present its value fills the on text,
            // otherwise the off text is used.
            Text(
                if (article.boost != null) stringResource(R.string.LanbeRel_Success_Boost_On, article.boost)
                else stringResource(R.string.LanbeRel_Success_Boost_Off),
            )
            if (enabled && article.articleId != null) {
                TextButton({ onClose(article.articleId) }, Modifier.testTag("view-listing-button").fillMaxWidth()) {
                    Text(stringResource(R.string.LanbeRel_Success_Cta_ViewMyItem))
                }
            }
        }
        // When the content's navigation event arrives, onExit is called with null rather than
        // onClose.
        ObserveEvent(content.navigationEvent) { onExit(null) }
    }
}
