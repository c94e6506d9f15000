package app.navigation2

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.LocalContext
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import android.content.Intent
import ai.selling.ui.SellingResultState
import ai.selling.ui.sellingBottomSheet
import detection2.ListNowClickedCoroutine
import app.common2.DefaultStores
import app.common2.Result
import app.similar.SimilarArticlesScreen
import app.similar.SimilarResultsState
import app.theme.AppTheme
import ch.ricardo.shared.ui.model.composeText
import com.qxl.Client.R
import detection2.DetectionEvent
import detection2.DetectionState
import detection2.DetectionViewModel
import detection2.PictureUriCoroutine
import image.RemoteImage
import org.koin.androidx.compose.koinViewModel

/**
 * The photo search (the lens): a picture from the gallery (what the camera's capture hands over too) goes to
 * DetectionViewModel, which saves it and asks for similar articles; they are listed below. Back leaves the results
 * first, then the screen ([close]); a listed article opens its own similar articles ([SimilarArticlesScreen]) on the
 * screen's back stack, so back from an article's page returns to them. On the selling step (the AI selling tab switched
 * on), the picture's listing proposal is shown in the selling sheet instead, whose "list now" opens the listing form with it.
 */
@Composable
internal fun AiScreen(close: () -> Unit) {
    val viewModel: DetectionViewModel = koinViewModel(scope = DefaultStores.defaultStore.current.scope)
    val state by viewModel.stateFlow.collectAsState()
    val context = LocalContext.current

    val gallery = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) viewModel.launchInScope { PictureUriCoroutine(viewModel, uri)() }
    }
    BackHandler { viewModel.cancelRecognition() }
    // The screen's back stack: the results, then a tapped article's similar articles (kept while an article's page is open).
    val navController = rememberNavController()

    val event = state.event
    LaunchedEffect(event) {
        when (val e = event?.consume()) {
            is DetectionEvent.Close -> close()
            // The first commit's handleNavigation: the route SimilarResults with the article, its filters as the query.
            is DetectionEvent.NavigateToResultScreen -> navController.navigate(
                "SimilarResults/${e.articleId}" + (if (e.nearMeFilter == null && e.priceFilter == null && e.sizeFilter == null) "" else "?") +
                    (e.nearMeFilter?.let { "nearMe=$it" } ?: "") + (e.priceFilter?.let { "&price=$it" } ?: "") + (e.sizeFilter?.let { "&size=$it" } ?: "")
            )
            // The picked picture is searched whole, saved to a new file of the photo source.
            is DetectionEvent.UploadedImageReadyToScan -> when (val file = viewModel.imageManager.createTempFile()) {
                is Result.Success -> viewModel.onPictureRetrieved(e.bitmap, null, file.value, true)
                is Result.Error -> viewModel.showGenericError()
            }
            // The listing form with the proposal (CameraScreensKt's branch): the app's own broadcast, which the main
            // activity turns into the sell tab with it.
            is DetectionEvent.NavigateToLanbeRel -> context.sendBroadcast(
                Intent("ch.ricardo.shared.util.LISTING_FORM").apply {
                    `package` = context.packageName
                    e.selling?.let { putExtra("listingGenerated", it) }
                }
            )
            else -> {}
        }
    }

    NavHost(navController, "Results") {
        composable("Results") { AiResults(viewModel, gallery) }
        composable("SimilarResults/{articleId}?nearMe={nearMe}&price={price}&size={size}") { entry ->
            val args = entry.arguments!!
            SimilarArticlesScreen(args.getString("articleId")!!, args.getString("nearMe"), args.getString("price"), args.getString("size")) { navController.popBackStack() }
        }
    }
}

/** The photo search's picture button and results (the selling sheet on the selling step). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AiResults(viewModel: DetectionViewModel, gallery: ActivityResultLauncher<String>) {
    val state by viewModel.stateFlow.collectAsState()
    val step by viewModel.currentStepState.collectAsState()
    Column(Modifier.fillMaxSize()) {
        // The buy and sell tabs, when the AI selling is on.
        if (viewModel.isAiEnabled()) {
            TabRow(selectedTabIndex = step) {
                state.tabState.forEachIndexed { index, tab ->
                    Tab(selected = step == index, onClick = { viewModel.onTabSelected(index) }, text = { Text(tab.label.composeText()) })
                }
            }
        }
        Button(onClick = { gallery.launch("image/*") }) { Text(stringResource(R.string.Ricardo_AI_Select_Picture_Title)) }
        (state.event?.value as? DetectionEvent.ShowSnackBarError)?.let { Text(it.error.message.composeText()) }
        when (val screen = state.screenState) {
            is DetectionState.Loading -> CircularProgressIndicator()
            is DetectionState.ResultSheet -> if (step == 1) {
                val sheet = rememberBottomSheetScaffoldState(rememberStandardBottomSheetState(SheetValue.Expanded))
                BottomSheetScaffold(
                    scaffoldState = sheet,
                    sheetContent = {
                        sellingBottomSheet(sheet, screen.sellingResult, onItemClick = { result ->
                            (result as? SellingResultState.SellingResultContentState)?.let {
                                viewModel.launchInScope { ListNowClickedCoroutine(screen, viewModel, it)() }
                            }
                        }, onDismiss = { viewModel.cancelRecognition() })
                    },
                ) {}
            } else when (val result = screen.buyingResult) {
                is SimilarResultsState.LoadedState -> LazyColumn {
                    items(result.similarArticles) { article ->
                        Column(Modifier.clickable { viewModel.onArticleClicked(article.articleId) }) {
                            article.imageUrls.firstOrNull()?.let { RemoteImage(it, null, Modifier.size(AppTheme.dimensions.sizes.listImageSize)) }
                            Text(article.title)
                            (article.buyNowPrice ?: article.bidPrice)?.let { Text(it) }
                        }
                    }
                }
                is SimilarResultsState.Error -> Text(stringResource(R.string.Ricardo_AI_Buying_BottomSheet_InlineMessage_Error))
                else -> CircularProgressIndicator()
            }
            else -> {}
        }
    }
}
