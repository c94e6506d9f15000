package productType

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.banner.SubmitOfferActionLambda
import app.bottombar.BottomBarState
import app.listing4.ListingScreenScope
import app.navigation3.TopBarState
import app.ui.overlay.debounceAndCollectState
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import ui.placeholder.PlaceholderScreen

@Composable
fun ListingScreenScope.ProductTypeScreen(
    showBack: Boolean,
    onContinue: (() -> Unit)?,
    formState: TopBarState?,
    uiState: BottomBarState?,
    onBack: SubmitOfferActionLambda
) {
    // Remembered per showBack so the Koin parameters lambda stays the same across recompositions
    // and only changes when showBack does.
    val subgraphType = remember(showBack) { { parametersOf(showBack) } }

    // Resolved from the listing form scope, so the view model's lifetime follows that scope rather
    // than this screen.
    val viewModel = koinViewModel<ProductTypeViewModel>(
        scope = LocalLanbeRelScope.current.scope,
        parameters = subgraphType
    )

    val state = viewModel.state.debounceAndCollectState()

    // The key never changes, so the SubformContentMapper update runs once when the screen enters
    // composition, not on every recomposition.
    LaunchedEffect(true) {
        viewModel.updateState(viewModel.state, SubformContentMapper(viewModel))
    }

    ListingScaffold(
        content = state.value,
        snackBarHostState = snackBarHostState
    ) { content ->

        // Custom Top Bar
        renderTopBar(formState) { topBarState ->
            topBarState?.copy(
                navType = showBack.navTypeFor(),
                isProgressVisible = !showBack,
                onBackClicked = { viewModel.back() }
            )
        }
        val bottomBarState = rememberBottomBarState(uiState, handler = {
            viewModel.next(content)
        })
        // Keyed on whether anything is selected, so the bottom bar is updated only when selection
        // flips between none and some.
        LaunchedEffect(content.selected != null) {
            bottomBarState.value =
                bottomBarState.value?.copy(
                    enabled = content.selected != null
                )
        }

        val items = content.suggested
            .let {
                // A selection missing from the suggestions, such as one picked in search, is
                // appended so it still shows as selected; suggested [A, B] with selected C gives
                // [A, B, C].
                if (content.selected != null && !it.contains(content.selected)) {
                    it + listOf(content.selected)
                } else {
                    it
                }
            }

        // Tracking and the selection update are launched as separate coroutines, so neither waits
        // for the other.
        ProductTypeList(
            items,
            selected = content.selected,
            onItemClicked = { position, item ->
                viewModel.launchInScope(
                    TrackProductTypeClickedCoroutine(
                        viewModel = viewModel,
                        item = item,
                        fromSuggested = true,
                        position = position
                    )
                )
                viewModel.launchInScope(
                    UpdateSelectedProductTypeCoroutine(
                        viewModel = viewModel,
                        item = item
                    )
                )
            },
            onSearchClicked = { viewModel.showSearch() }
        )

        renderNavigationEvent(event = content.navigationEvent, onNavigate = { event ->
            handleNavigationEvent(event, onBack, onContinue)
        })

        ProductTypeSearchModal(
            viewModel = viewModel,
            content = content
        )
    }
}

@Composable
private fun ProductTypeSearchModal(
    viewModel: ProductTypeViewModel,
    content: ProductTypeViewState
) {
    // The modal is composed only while search is active; hiding search removes it.
    if (content.search.isSearching) {
        ModalScaffold(
            title = stringResource(R.string.LanbeRel_SearchProductType_ScreenTitle),
            onBackClicked = { viewModel.hideSearch() }
        ) {
            Box(
                modifier = Modifier
                    .padding(it),
                contentAlignment = Alignment.TopStart
            ) {
                ProductTypeSearch(
                    products = content.search.allProductTypes,
                    selectedProduct = content.search.selectedProductType,
                    onProductSelected = { item ->
                        viewModel.launchInScope(
                            TrackProductTypeClickedCoroutine(
                                viewModel = viewModel,
                                item = item,
                                fromSuggested = false,
                                position = -1
                            )
                        )
                        viewModel.updateState(viewModel.state, ProductTypeSearchContentMapper(item))
                    },
                    onDone = { viewModel.save() }
                )

                // Drawn after the search list in the same Box, so the placeholder sits on top of
                // it while loading.
                if (content.search.isLoading) {
                    PlaceholderScreen()
                }
                content.search.dialogErrorOverlay?.let { overlay ->
                    ErrorStateModelContent(
                        message = overlay.title,
                        description = overlay.description,
                        buttonText = overlay.action?.label,
                        buttonLoading = overlay.action?.loading ?: false,
                        onButtonClicked = { overlay.action?.let { it.handler.action() } },
                        icon = overlay.icon,
                    )
                }
            }
        }
    }
}
