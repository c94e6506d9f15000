/*
 * Composable flow for choosing a product type. It takes a view model from the current Koin scope,
 * collects its state and shows it in a listing scaffold whose back and next bars call the view
 * model. The suggested product types are listed with the current selection. Navigation events from
 * the state are turned into the caller's callbacks. While the state says search is open, a modal
 * lists every product type, with its own loading and error overlay.
 */
package productType

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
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
import app.listing4.ListingExitEvent
import app.listing4.ListingScreenScope
import app.navigation3.TopBarState
import app.scaffold.ListingScaffold
import app.scaffold.ModalScaffold
import app.ui2.ErrorStateModelContent
import app.ui2.toggleRowWithText
import com.qxl.Client.R
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun ListingScreenScope.ProductTypeScreen(
    showBack: Boolean,
    onContinue: (() -> Unit)?,
    formState: TopBarState?,
    uiState: BottomBarState?,
    onBack: () -> Unit,
) {
    // Remembered per showBack value, so the same parameter lambda reaches koinViewModel until
    // showBack changes.
    val parameters = remember(showBack) { { parametersOf(showBack) } }

    // Needs a Koin scope provider in the composition; the !! throws if none is provided.
    val viewModel = koinViewModel<ProductTypeViewModel>(
        scope = LocalKoinScopeProvider.current!!.scope,
        parameters = parameters
    )
    val state = viewModel.state.collectAsState()

    // The key never changes, so the screen view is tracked once when the screen enters composition.
    LaunchedEffect(true) { viewModel.trackScreenViewed() }

    // formState and uiState are dereferenced with !! here, so callers must pass both whenever the
    // scaffold renders content.
    ListingScaffold(snackBarHostState, state.value, null) { content ->
        ListingTopBar(this, formState!!) { viewModel.back() }
        val bottomBarState = listingBottomBar(this, uiState!!) { viewModel.next() }
        // Next is on only while a product type is selected.
        LaunchedEffect(content.selected != null) { bottomBarState.value = content.selected != null }

        // Keeps a selection that is not among the suggestions visible. For example, suggested [A,
        // B] with C selected gives [A, B, C], while A selected leaves [A, B]. contains compares by
        // key, through the model's equals.
        val items = content.suggested.let {
            if (content.selected != null && !it.contains(content.selected)) it + listOf(content.selected) else it
        }
        // Clicks from this list are tracked with true and their position in the list, while the
        // search modal passes false.
        ProductTypeList(
            items,
            selected = content.selected,
            onItemClick = { position, item ->
                viewModel.trackProductTypeClicked(item, true, position)
                viewModel.select(item)
            },
            onShowMore = { viewModel.showSearch() }
        )

        // Next only has an effect if onContinue was given, and Back and Exit both end in onBack.
        ObserveEvent(content.navigationEvent) { event ->
            when (event) {
                ListingExitEvent.Next -> onContinue?.invoke()
                ListingExitEvent.Back, ListingExitEvent.Exit -> onBack()
            }
        }

        // Composed on every pass, but it draws nothing unless search is open.
        ProductTypeSearchModal(viewModel = viewModel, content = content)
    }
}

@Composable
private fun ProductTypeSearchModal(
    viewModel: ProductTypeViewModel,
    content: ProductTypeViewState
) {
    if (content.search.isSearching) {
        ModalScaffold(
            title = stringResource(R.string.LanbeRel_SearchProductType_ScreenTitle),
            modifier = null,
            onClose = { viewModel.hideSearch() },
            bottomBar = null,
        ) {
            // Box draws later children on top, so the spinner and any error overlay cover the
            // list.
            Box(modifier = Modifier.padding(it), contentAlignment = Alignment.TopStart) {
                ProductTypeSearch(
                    products = content.search.allProductTypes,
                    selectedProduct = content.search.selectedProductType,
                    onProductSelected = { position, item ->
                        viewModel.trackProductTypeClicked(item, false, position)
                        viewModel.searchSelect(item)
                    },
                    onDone = { viewModel.saveSearch() }
                )

                if (content.search.isLoading) {
                    CircularProgressIndicator(Modifier.align(Alignment.Center))
                }
                // With no action on the overlay, showAction is false and retry does nothing.
                content.search.dialogErrorOverlay?.let { overlay ->
                    ErrorStateModelContent(
                        iconRes = overlay.icon,
                        title = overlay.title,
                        description = overlay.description,
                        actionButtonRes = overlay.action?.label,
                        showAction = overlay.action?.loading ?: false,
                        onRetry = { overlay.action?.onAction?.invoke() },
                    )
                }
            }
        }
    }
}

/** All product types to choose from (written from its caller), and Done. */
@Composable
private fun ProductTypeSearch(
    products: List<ProductTypeUiModel>,
    selectedProduct: ProductTypeUiModel?,
    onProductSelected: (Int, ProductTypeUiModel) -> Unit,
    onDone: () -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        // Weight makes the list take the height left over, which keeps the button at the bottom.
        LazyColumn(Modifier.weight(1f)) {
            // LazyColumn needs unique keys, so two product types sharing a key would fail here.
            itemsIndexed(products, key = { _, item -> item.key }) { index, item ->
                toggleRowWithText(item.label, Modifier.testTag("product-type-search-$index"), item == selectedProduct) { onProductSelected(index, item) }
            }
        }
        // Done stays disabled until a product type is selected in the search.
        Button(onClick = onDone, enabled = selectedProduct != null, modifier = Modifier.testTag("product-type-search-done")) {
            Text(stringResource(R.string.Common_Next))
        }
    }
}
