package app.articles.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.bottombar.BottomBarState
import app.callbacks.ItemMapper
import app.listing2.LocalKoinScope
import app.listing4.ListingScreenScope
import app.listing4.PictureAction
import app.navigation3.TopBarState
import app.picture.edit.PictureEditionContent
import app.scaffold.ListingScaffold
import app.scaffold.ModalScaffold
import app.base.compose.launchInScope
import app.shop.grid.ProductGridScreen
import app.state.collectState
import app.viewmodel.creationExtras
import app.viewmodel2.createViewModel
import com.qxl.Client.R
import org.koin.core.parameter.parametersOf
import search.state.SearchCallback

/**
 * Composes nothing while the state has no cover edition, so the picker is shown only during a
 * cover edit.
 */
@Composable
fun CoverPickerModal(viewModel: PictureViewModel, pictureState: PictureState) {
    // Read into a local so the null check smart-casts it for the grid below.
    val cover = pictureState.coverEdition
    if (cover != null) {
        ModalScaffold(
            stringResource(R.string.LanbeRel_SelectCoverPhoto_ScreenTitle),
            null,
            { viewModel.closeModal() },
            null
        ) { paddingValues ->
            ProductGridScreen(
                Modifier.padding(paddingValues),
                cover,
                pictureState.pictures,
                { viewModel.updateState(viewModel.state, SearchCallback(it, 6)) },
                {
                    // Saving runs in the view model's scope, so it is not cancelled when this
                    // modal leaves composition.
                    viewModel.launchInScope(SaveCoverCoroutine(viewModel))
                })
        }
    }
}

/**
 * Composes nothing while the state has no picture edition.
 */
@Composable
fun EditPhotoModal(viewModel: PictureViewModel, pictureState: PictureState) {
    val pictureEdition = pictureState.pictureEdition
    if (pictureEdition != null) {
        ModalScaffold(
            stringResource(R.string.LanbeRel_EditPhoto_ScreenTitle),
            null,
            { viewModel.closeModal() },
            null
        ) { paddingValues ->
            PictureEditionContent(
                modifier = Modifier.padding(paddingValues),
                picture = pictureEdition.picture,
                rotation = pictureEdition.absoluteAngle,
                onSavePicture = { viewModel.launchInScope(SaveEditingCoroutine(viewModel)) },
                onRotate = { viewModel.updateState(viewModel.state, ItemMapper(4)) }
            )
        }
    }
}

/**
 * Builds the view model scoped to the current ViewModelStoreOwner and Koin scope, then hosts the
 * cover and edit modals inside the listing scaffold.
 */
@Composable
fun ListingScreenScope.PicturesScreen(
    isSelected: Boolean,
    topBarState: TopBarState?,
    bottomBarState: BottomBarState?,
    coverEdition: (() -> Unit)?,
    onBack: PictureAction
) {
    // The parameters lambda is rebuilt only when isSelected changes, so the view model factory
    // always gets the current flag.
    val parameters = remember(isSelected) { { parametersOf(isSelected) } }
    val koinScope = LocalKoinScope.current.scope
    // Throws IllegalStateException with this message if no owner is in the composition.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val extras = creationExtras(viewModelStoreOwner)
    val viewModel = createViewModel(
        PictureViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        extras,
        null,
        koinScope,
        parameters
    ) as PictureViewModel
    // Delegated read, so each new state value recomposes this screen.
    val pictureState by viewModel.state.collectState()

    // A constant key starts this effect once when the screen enters composition, and recomposition
    // does not restart it, so the screen view is tracked once per entry.
    LaunchedEffect(true) { viewModel.launchInScope(TrackScreenViewedCoroutine(viewModel)) }

    ListingScaffold(scaffoldState, pictureState, null) { content ->
        CoverPickerModal(viewModel, content)
        EditPhotoModal(viewModel, content)
    }
}
