/*
 * Fetches a view model scoped to the default store and keyed by article, then collects its state
 * flow and draws the screen by the state's type. A tap does not navigate directly. It sends
 * NavigateToPDP to the view model, whose next state carries the event. An effect takes the event
 * from that state and turns it into a broadcast. SimilarArticle draws both the input article and
 * each similar one, so both navigate the same way.
 */
package app.similar

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.common2.DefaultStores
import app.theme.AppTheme
import app.ui.warningBannerWithAction
import com.qxl.Client.R
import image.RemoteImage
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The similar articles of an article the photo search listed (written from the first commit's SimilarArticlesScreen,
 * whose sheet and bars stand nowhere): the article, then the articles like it, each with its first picture, found with
 * the search's filters (JSON, or none); a tap opens an article's page (handleNavigation's broadcast); an error offers to leave; back leaves.
 */
@Composable
fun SimilarArticlesScreen(articleId: String, nearMe: String?, price: String?, size: String?, exit: () -> Unit) {
    // Read during composition so the effect below can send the broadcast with it.
    val context = LocalContext.current
    // The key holds the article id, so each article gets its own view model in the store's scope.
    // Koin parameters are positional, so their order must match the view model's definition.
    val vm = koinViewModel<SimilarArticlesResultViewModel>(
        key = "similar-$articleId",
        scope = DefaultStores.defaultStore.current.scope,
        parameters = { parametersOf(nearMe, price, size, articleId) },
    )
    // Keyed on the article, so the screen is tracked once for each article.
    LaunchedEffect(articleId) { vm.analytics.trackSimilarItemScreenViewed() }
    // The delegate makes each emission of the state flow recompose the screen.
    val state by vm.stateFlow.collectAsState()
    // The effect restarts on every new state. A state of another type, or one without an event,
    // does nothing.
    LaunchedEffect(state) {
        val event = (state as? RefinedSimilarResultContentState)?.event?.consume()
        // Of the consumed events, only NavigateToPDP is acted on here.
        if (event is SimilarResultEvent.NavigateToPDP) {
            // setPackage limits the broadcast to this app's own receivers. The action string and
            // the extra's name must match what the receiver reads.
            context.sendBroadcast(Intent("ch.ricardo.shared.util.OPEN_PDP").setPackage(context.packageName).putExtra("open_pdp_article_id", event.articleId))
        }
    }
    // While the screen is composed, system back calls exit instead of the default back handling.
    BackHandler { exit() }

    // State is a delegated property and can't be smart-cast, so it is bound to a local first; each
    // branch can then read the subtype's fields.
    when (val result = state) {
        is RefinedSimilarResultContentState -> LazyColumn(Modifier.fillMaxSize()) {
            // The input article comes first and can be tapped like the others.
            item { SimilarArticle(result.input) { vm.onUserEvent(SimilarResultEvent.NavigateToPDP(it)) } }
            // A heading separates the input article from its similar articles.
            item { Text(stringResource(R.string.Lens_Result_Title), Modifier.padding(AppTheme.dimensions.spacings.medium), style = MaterialTheme.typography.h6) }
            // One row per similar article, in the list's order, keyed by position.
            items(result.similarArticles) { article -> SimilarArticle(article) { vm.onUserEvent(SimilarResultEvent.NavigateToPDP(it)) } }
        }
        is SimilarResultsState.Error -> warningBannerWithAction(
            modifier = Modifier.padding(AppTheme.dimensions.spacings.medium),
            text = stringResource(R.string.Lens_Error),
            callToActionText = stringResource(R.string.Lens_Error_CTA),
            onClick = exit,
        )
        else -> CircularProgressIndicator()
    }
}

/**
 * Draws one article row: its first picture, its title and its price.
 */
@Composable
private fun SimilarArticle(article: SimilarArticleState, onClick: (String) -> Unit) {
    // clickable comes before padding, so the padded edge also takes taps.
    Column(Modifier.clickable { onClick(article.articleId) }.padding(AppTheme.dimensions.spacings.medium)) {
        // Only the first picture is shown; with no picture URLs the row has no image.
        article.imageUrls.firstOrNull()?.let { RemoteImage(it, null, Modifier.size(AppTheme.dimensions.sizes.listImageSize)) }
        // Under the title comes the buy-now price, or the bid price when there is none (the
        // reverse of the saved-search row). With neither, there is no price line.
        Text(article.title, style = MaterialTheme.typography.body2)
        (article.buyNowPrice ?: article.bidPrice)?.let { Text(it, style = MaterialTheme.typography.subtitle2) }
    }
}
