/*
 * Composable for a listing's picture step. It renders the view model's state through
 * ScreenRenderer and wires the top bar, bottom bar, picture grid, dialog and two modals to
 * view-model actions. The first picture is shown as the cover and the rest after it. The bottom
 * bar is turned off while an upload runs.
 */
package app.articles.ui

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.scaffold.ListingDialog
import app.bottombar.BottomBarState
import app.listing.bars.ListingTopBar
import app.listing.bars.listingBottomBar
import app.listing2.ScreenRenderer
import app.listing4.ListingScreenScope
import app.navigation3.TopBarState

@Composable
fun PictureScreenContent(
    navigator: ListingScreenScope,
    formState: TopBarState,
    pickerState: BottomBarState,
    listingViewModel: PictureViewModel,
    isEditMode: Boolean,
    back: () -> Unit,
    navigate: () -> Unit
) {

    ScreenRenderer(listingViewModel) { content ->

        ListingTopBar(navigator, formState) {
            if (isEditMode) listingViewModel.submit()
        }

        val bottomBarEnabled = listingBottomBar(navigator, pickerState) {
            // Continuing needs edit mode or at least one picture. In create mode with no pictures
            // the tap does nothing.
            if (isEditMode || content.pictures.isNotEmpty()) { listingViewModel.submit(); navigate() }
        }

        // Keyed on isUploading, so the effect reruns and flips the bar's enabled flag each time an
        // upload starts or ends.
        LaunchedEffect(content.isUploading) {
            bottomBarEnabled.value = !content.isUploading
        }

        val pictures = content.pictures
        val cover = pictures.firstOrNull()
        val others = pictures.drop(1)
        // room left for more pictures (at most 10)
        val remaining = 10 - pictures.size
        // With 7 pictures remaining is 3 and more can be added. With 10 or more it is zero or
        // below and canAddMore is false.
        val canAddMore = remaining.coerceAtLeast(0) > 0

        PictureContent(
            cover,
            others,
            content.usePhotoPicker,
            canAddMore,
            { uris: List<Uri>, maxCount: Int -> listingViewModel.addPictures(uris, maxCount) },
            { listingViewModel.submit() },
            { listingViewModel.resetErrors() },
            { pictureId: String -> listingViewModel.startEditing(pictureId) },
            { _: String -> listingViewModel.startSelectCover() },
            listingViewModel.interactor::movePicture,
            { listingViewModel.resetErrors() },
            listingViewModel::onErrorPicker,
        )

        // Confirming the dialog dismisses the navigator, then calls back and then navigate, in
        // that order.
        ListingDialog(content.dialog) {
            navigator.dismiss()
            back()
            navigate()
        }

        CoverPickerModal(listingViewModel, content)

        EditPhotoModal(listingViewModel, content)
    }
}
