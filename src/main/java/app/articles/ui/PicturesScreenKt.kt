/*
 * Shows the picture step of a listing: PicturesScreen gets a PictureViewModel from the Koin scope
 * of an enclosing provider, collects its state and draws it in ListingScaffold. CoverPickerModal
 * and EditPhotoModal draw a modal only while their field of PictureState is non-null. They write
 * edits by copying viewModel.state.value with new content, and they save through launchInScope
 * before calling closeModal.
 */
package app.articles.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.bottombar.BottomBarState
import app.listing2.LocalKoinScopeProvider
import app.listing4.ListingScreenScope
import app.navigation3.TopBarState
import app.picture.edit.PictureEditionContent
import app.scaffold.ListingScaffold
import app.scaffold.ModalScaffold
import androidx.compose.runtime.collectAsState
import org.koin.androidx.compose.koinViewModel
import app.shop.grid.ProductGridScreen
import com.qxl.Client.R
import org.koin.core.parameter.parametersOf

@Composable
fun CoverPickerModal(viewModel: PictureViewModel, pictureState: PictureState) {
    val cover = pictureState.coverEdition
    // Nothing is drawn while coverEdition is null, so setting that field is what makes the picker
    // appear.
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
                { picture -> viewModel.state.value = viewModel.state.value.copy(content = viewModel.state.value.content.copy(coverEdition = picture)) },
                {
                    // closeModal runs after saveCoverCoroutine, inside the same launched block, so
                    // the modal stays open until the save call finishes.
                    viewModel.launchInScope { saveCoverCoroutine(viewModel); viewModel.closeModal() }
                })
        }
    }
}

@Composable
fun EditPhotoModal(viewModel: PictureViewModel, pictureState: PictureState) {
    val pictureEdition = pictureState.pictureEdition
    if (pictureEdition != null) {
        // Rotating adds 90 to absoluteAngle without wrapping, so four clicks from 0 give 360.
        ModalScaffold(
            stringResource(R.string.LanbeRel_EditPhoto_ScreenTitle),
            null,
            { viewModel.closeModal() },
            null
        ) { paddingValues ->
            PictureEditionContent(
                modifier = Modifier.padding(paddingValues),
                picture = pictureEdition.picture,
                angle = pictureEdition.absoluteAngle,
                onSaveClick = { viewModel.launchInScope { saveEditingCoroutine(viewModel); viewModel.closeModal() } },
                onRotateClick = { viewModel.state.value = viewModel.state.value.copy(content = viewModel.state.value.content.copy(pictureEdition = pictureEdition.copy(absoluteAngle = pictureEdition.absoluteAngle + 90))) }
            )
        }
    }
}

@Composable
fun ListingScreenScope.PicturesScreen(
    isSelected: Boolean,
    topBarState: TopBarState?,
    bottomBarState: BottomBarState?,
    coverEdition: (() -> Unit)?,
    onBack: () -> Unit
) {
    // Keyed on isSelected, so the parameters lambda is rebuilt only when isSelected changes.
    val parameters = remember(isSelected) { { parametersOf(isSelected) } }
    // The !! throws if no ancestor provides LocalKoinScopeProvider, so this screen must sit under
    // one.
    val koinScope = LocalKoinScopeProvider.current!!.scope
    val viewModel = koinViewModel<PictureViewModel>(scope = koinScope, parameters = parameters)
    val pictureState by viewModel.state.collectAsState()

    // A constant key runs the tracking once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(true) { viewModel.launchInScope { trackScreenViewedCoroutine(viewModel) } }

    // The content parameter is unused, the !! on both bar states throws when either is null, and a
    // null coverEdition makes the cover callback do nothing.
    ListingScaffold(snackBarHostState, pictureState, null) { content ->
        PictureScreenContent(this@PicturesScreen, topBarState!!, bottomBarState!!, viewModel, isSelected, onBack) { coverEdition?.invoke() }
    }
}
