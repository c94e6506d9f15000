/*
 * Composes the similar-results body inside a full-width box whose graphics layer follows the sheet
 * progress through SheetOffsetLayer. The current SimilarResultsState selects one of three views: a
 * progress indicator, an error view using DaldeVioClickAction, or the article list. Each branch
 * writes the shared articles state, and that state is cleared unless results are loaded.
 */
package app.similar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.i_2
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.navigation.NavController
import androidx.compose.material.BottomSheetScaffoldState
import app.theme.AppColors
import app.theme.AppTheme
import androidx.compose.ui.unit.IntSize as n_2
import androidx.compose.ui.Alignment

@Composable
fun SimilarResultScreenContent(
    resultState: State<SimilarResultsState>,
    contentPadding: Float,
    callbacks: SimilarArticlesViewModel,
    articles: MutableState<List<SimilarArticleState>>,
    navController: NavController,
    headerSize: MutableState<n_2>,
    scaffoldState: BottomSheetScaffoldState
) {
    val isError = resultState.value is SimilarResultsState.ErrorState

    // Keying on isError restarts the effect only when the state moves into or out of ErrorState,
    // not on every state change.
    LaunchedEffect(isError) {
        CollapseOnResultEffect(
            scaffoldState = scaffoldState,
            resultState = resultState
        ).run()
    }

    Box(
        modifier = Modifier.fillMaxWidth().graphicsLayer(
            SheetOffsetLayer(
                scaffoldState = scaffoldState,
                offsetFactor = contentPadding
            )
        ),
        contentAlignment = Alignment.TopStart
    ) {
        when (val value = resultState.value) {
            is SimilarResultsState.LoadingState -> {
                // This write happens during composition, so it repeats on every recomposition of
                // the loading branch.
                articles.value = emptyList()
                Box(
                    modifier = i_2.d(
                        Modifier.fillMaxWidth(1.0f)
                            .padding(bottom = AppTheme.dimensions.paddings.bottomSheetPadding),
                        contentPadding
                    ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The indicator is centred inside the padded box even though the box itself
                    // aligns its content to TopStart.
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = AppColors.progressIndicator
                    )
                }
            }

            is SimilarResultsState.ErrorState -> {
                articles.value = emptyList()
                showLensError(
                    offerClick = DaldeVioClickAction(
                        navController = navController
                    )
                )
            }

            is SimilarResultsState.LoadedState -> {
                // A loaded value must be a RefinedSimilarResultContentState; any other LoadedState
                // makes this cast throw.
                val state = resultState.value as RefinedSimilarResultContentState
                articles.value = state.similarArticles
                // Navigation runs only when event is present and consume() returns non-null; a
                // null from either skips handleNavigation.
                state.event?.consume()?.also { navEvent ->
                        handleNavigation(
                            event = navEvent,
                            navController = navController
                        )
                }
                showArticles(
                    resultInput = state.input,
                    onHeaderSizeChange = remember {
                        StateCallbackHandler(
                            target = headerSize,
                            kind = 0
                        )
                    },
                    onBoostClick = BoostActionCallback(
                        viewModel = callbacks
                    )
                )
            }
        }
    }
}
