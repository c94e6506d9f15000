/*
 * Composes the similar-articles screen: a Koin-scoped view model built from the article id and
 * three optional filter strings, a bottom sheet of filters over the result content, a navigation
 * bar, and back handling. Back closes an open filter first, then pops the nav stack, and calls
 * exit only when nothing was popped. The sheet's peek height is the screen height minus a stored
 * top height. handleNavigation turns a result event into a broadcast intent or a nav route.
 */
package app.similar

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.navigation.NavController
import app.article.ui.BottomSheetScaffold
import app.article.ui.NavigationBar
import app.article.ui.NavigationBarState
import app.callbacks.DaldeVioClickAction
import app.common2.DefaultStores.defaultStore as LocalKoinScopeProvider
import app.navigation2.Destination
import app.navigation2.RetryAction
import app.theme.AppTheme
import app.ui.warningBannerWithAction
import app.ui.articles.ArticleItem
import boost2.BoostActionCallback
import com.qxl.Client.R
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun SimilarArticlesScreen(
    articleId: String,
    nearMe: String?,
    price: String?,
    size: String?,
    navController: NavController,
    exit: RetryAction,
) {
    val context = LocalContext.current
    val scope = LocalKoinScopeProvider.current.scope
    // Koin receives the four values in this order when it creates the view model for this scope.
    val vm = koinViewModel<SimilarArticlesResultViewModel>(
        scope = scope,
        parameters = { parametersOf(articleId, nearMe, price, size) },
    )

    val bottomSheetSelection = remember { mutableStateOf<List<Any>>(emptyList()) }
    // Holds a value while a filter is open in the sheet, and both back paths clear it before doing
    // anything else.
    val navigationFilterSelection = remember { mutableStateOf<Any?>(null) }

    // Keyed on articleId, so the event is tracked once per article and not on every recomposition.
    LaunchedEffect(articleId) {
        vm.analytics.trackSimilarArticlesShown()
    }

    val state by vm.stateFlow().collectAsState()
    // Created once; the scaffold callback below later replaces the whole value.
    val navBarState = remember {
        mutableStateOf(
            NavigationBarState(
                showBackButton = true,
                onCloseClicked = exit,
                onBackClicked = {
                    // Close an open filter first, then go back, and leave the flow when nothing is left to pop
                    if (navigationFilterSelection.value != null) {
                        navigationFilterSelection.value = null
                    } else if (!navController.popBackStack()) {
                        exit()
                    }
                },
                2
            )
        )
    }

    val density = LocalDensity.current
    val defaultNavHeightInPx = with(density) { AppTheme.dimensions.sizes.navigationBarHeight.toPx().toInt() }
    val windowWidth = remember { context.resources.displayMetrics.widthPixels }
    // Starts at window width by default navigation bar height in pixels; anything written through
    // nrHeight changes contentPadding and so the peek height.
    val nrHeightScrollState = remember { mutableStateOf(IntSize(windowWidth, defaultNavHeightInPx)) }
    // Converts the stored pixel height back to dp and takes the raw float, so it can be subtracted
    // from screenHeightDp.
    val contentPadding = with(density) { nrHeightScrollState.value.height.toDp().value }
    val screenHeightMin = LocalConfiguration.current.screenHeightDp.toFloat()
    // Error states drop the peek to 0. For example, an 800dp screen with a stored height of 56dp
    // gives a peek of 744.
    val peekHeightMin = if (state is SimilarResultsState.ErrorState) 0f else screenHeightMin - contentPadding

    BottomSheetScaffold(
        Modifier,
        peekHeightMin,
        sheetContent = {
            FilterSheetContent(vm, navigationFilterSelection, state)
        },
        { navBarState.value = it },
    ) {
        SimilarResultScreenContent(
            state = state,
            contentPadding = contentPadding,
            vm = vm,
            selection = bottomSheetSelection,
            navController = navController,
            nrHeight = nrHeightScrollState
        )
    }

    // Reading navBarState.value here lets a replacement from the scaffold callback recompose the
    // bar.
    NavigationBar(null, navBarState.value)

    // Uses the same order as the bar's back button, so system back and the on-screen button behave
    // alike.
    BackHandler(
        onBack = {
            if (navigationFilterSelection.value != null) {
                navigationFilterSelection.value = null
            } else if (!navController.popBackStack()) {
                exit()
            }
        }
    )
}

@Composable
fun TrekkingSimilarArticle(
    init: SimilarArticleState?,
    onSizeChanged: (IntSize) -> Unit,
    onFavoriteArticle: BoostActionCallback
) {
    val article = init

    // Nothing is composed when the article is null.
    article?.let {
        val modifier = Modifier
            .wrapContentSize()
            .padding(bottom = AppTheme.dimensions.spacings.medium)
            .onGloballyPositioned { coordinates -> onSizeChanged(coordinates.size) }

        ArticleItem(
            modifier = modifier,
            article = it,
            onFavoriteArticle = { onFavoriteArticle(it) }
        )
    }
}

@Composable
fun LensError(onReport: DaldeVioClickAction) {
    warningBannerWithAction(
        modifier = Modifier.padding(
            horizontal = AppTheme.dimensions.spacings.medium,
            vertical = AppTheme.dimensions.spacings.small * 2
        ),
        title = stringResource(R.string.Lens_Error),
        cta = stringResource(R.string.Lens_Error_CTA),
        onClick = { onReport() }
    )
}

@Composable
fun handleNavigation(
    event: SimilarResultEvent,
    navController: NavController
) {
    when (event) {
        is SimilarResultEvent.NavigateToPdp -> {
            val context = LocalContext.current
            val intent = Intent("com.example.shared.util.OPEN_PDP").apply {
                putExtra("open_pdp_article_id", event.articleId)
                // setPackage limits the broadcast to receivers in this app's own package.
                setPackage(context.packageName)
            }
            context.sendBroadcast(intent)
        }
        is SimilarResultEvent.NavigateToSearchResults -> {
            val context = LocalContext.current
            val intent = Intent("com.example.shared.util.OPEN_SRP").apply {
                putExtra("open_srp_filters", event.filters)
                setPackage(context.packageName)
            }
            context.sendBroadcast(intent)
        }
        is SimilarResultEvent.NavigateToResultScreen -> {
            val baseUrl = "${Destination.SimilarResults.route}/"
            val distance = event.nearMeFilter
            val price = event.priceFilter
            val size = event.sizeFilter
            // The query starts with a question mark only when at least one filter is present;
            // nearMe has no leading ampersand, but price and size do.
            val queryStart = if (distance == null && price == null && size == null) "" else "?"
            val additionalQueryOne = distance?.let { "nearMe=$it" } ?: ""
            val additionalQueryTwo = price?.let { "&price=$it" } ?: ""
            val additionalQueryThree = size?.let { "&size=$it" } ?: ""
            // For example, article 42 with all three filters gives
            // route/42?nearMe=a&price=b&size=c, and with none it gives route/42.
            val url = baseUrl + event.articleId + queryStart + additionalQueryOne + additionalQueryTwo + additionalQueryThree
            navController.navigate(url)
        }
    }
}
